package unnamed;

import android.content.DialogInterface;

import com.rennonix.ga.base.util.ResourceHelper;
import com.rennonix.ga.client.guild.game.GameManageAddFragment;

/**
 * "See the upgrade guide" on the add-games hint: the hint counts as seen once more, and the guide to guild levels opens.
 */
public class ViewUpgradeGuideListener implements DialogInterface.OnClickListener {

    private final GameManageAddFragment fragment;
    private final ResourceHelper.PreferencesProxy proxy;
    private final int shownTimes;

    public ViewUpgradeGuideListener(GameManageAddFragment fragment, ResourceHelper.PreferencesProxy proxy, int shownTimes) {
        this.fragment = fragment;
        this.proxy = proxy;
        this.shownTimes = shownTimes;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        proxy.putInt("hintAddGuildGameTime", shownTimes + 1);
        IntentRouter.openWebPage(fragment.getActivity(), com.rennonix.ga.stub.AppServer.get().httpBaseUrl() + "/web/guild_upgrade");
    }
}
