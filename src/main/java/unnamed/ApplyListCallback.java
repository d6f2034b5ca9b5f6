package unnamed;

import com.rennonix.ga.client.guild.giftpackage.GameGiftPackageApplyActivity;
import com.rennonix.ga.model.giftpkg.GuildGiftPackage;

import java.util.List;

/** A game's packages with the guild's apply status, from the server; none (or a failure) shows the empty state. */
public class ApplyListCallback extends ShareCallback {

    private final GameGiftPackageApplyActivity activity;

    public ApplyListCallback(Object owner, GameGiftPackageApplyActivity activity) {
        super(owner);
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResult(int code, String message, Object... data) {
        if (code != 0) {
            ToastHelper.show(activity, message);
        } else {
            activity.guildPackages = (List<GuildGiftPackage>) data[0];
            activity.adapter.setData(activity.guildPackages);
            activity.adapter.notifyDataSetChanged();
        }
        activity.viewNoDataVisible();
    }
}
