package unnamed;

import com.rennonix.ga.client.guild.giftpackage.GuildGiftPackageDepotActivity;
import com.rennonix.ga.model.giftpkg.GuildDepotGiftPackage;

import java.util.List;

/** The depot from the server: the list shows it; a failure shows the server's message. */
public class GuildDepotRequestCallback extends ShareCallback {

    private final GuildGiftPackageDepotActivity activity;

    public GuildDepotRequestCallback(Object owner, GuildGiftPackageDepotActivity activity) {
        super(owner);
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResult(int code, String message, Object... data) {
        if (code != 0) {
            ToastHelper.show(activity, message);
            return;
        }
        activity.adapter.setData((List<GuildDepotGiftPackage>) data[0]);
        activity.adapter.notifyDataSetChanged();
    }
}
