package unnamed;

import com.rennonix.ga.client.guild.giftpackage.GameGiftPackageApplyActivity;
import com.rennonix.ga.model.giftpkg.GuildGiftPackage;

import java.util.List;

/** A game's packages with the guild's apply status, from the server; none (or a failure) shows the empty state. */
public class ApplyListCallback extends PageDataCallback {

    @SuppressWarnings("unchecked")
    public ApplyListCallback(Object owner, GameGiftPackageApplyActivity activity) {
        super(owner, activity, data -> {
            activity.guildPackages = (List<GuildGiftPackage>) data;
            activity.adapter.setData(activity.guildPackages);
            activity.adapter.notifyDataSetChanged();
            activity.viewNoDataVisible();
        }, activity::viewNoDataVisible);
    }
}
