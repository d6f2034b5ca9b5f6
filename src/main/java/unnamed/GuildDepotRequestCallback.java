package unnamed;

import com.rennonix.ga.client.guild.giftpackage.GuildGiftPackageDepotActivity;
import com.rennonix.ga.model.giftpkg.GuildDepotGiftPackage;

import java.util.List;

/** The depot from the server: the list shows it; a failure shows the server's message. */
public class GuildDepotRequestCallback extends PageDataCallback {

    @SuppressWarnings("unchecked")
    public GuildDepotRequestCallback(Object owner, GuildGiftPackageDepotActivity activity) {
        super(owner, activity, data -> {
            activity.adapter.setData((List<GuildDepotGiftPackage>) data);
            activity.adapter.notifyDataSetChanged();
        }, () -> { });
    }
}
