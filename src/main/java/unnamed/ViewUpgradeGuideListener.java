package unnamed;

import android.content.DialogInterface;

import com.rennonix.ga.base.util.ResourceHelper;
import com.rennonix.ga.client.guild.game.GameManageAddFragment;

/**
 * "See the upgrade guide" on the add-games hint: the hint counts as seen once more, and the guide to guild levels opens.
 */
public class ViewUpgradeGuideListener extends HintAcknowledgeListener {

    public ViewUpgradeGuideListener(GameManageAddFragment fragment, ResourceHelper.PreferencesProxy proxy, int shownTimes) {
        super(fragment, proxy, shownTimes);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        IntentRouter.openWebPage(fragment.getActivity(), com.rennonix.ga.stub.AppServer.get().httpBaseUrl() + "/web/guild_upgrade");
    }
}
