package unnamed;

import android.content.DialogInterface;

import com.rennonix.ga.base.util.ResourceHelper;
import com.rennonix.ga.client.guild.game.GameManageAddFragment;

/**
 * Confirm on the game-limit hint: the hint counts as seen once more (it shows at most three times).
 */
public class HintDialogConfirmListener implements DialogInterface.OnClickListener {

    private final GameManageAddFragment fragment;
    private final ResourceHelper.PreferencesProxy proxy;
    private final int shownTimes;

    public HintDialogConfirmListener(GameManageAddFragment fragment, ResourceHelper.PreferencesProxy proxy, int shownTimes) {
        this.fragment = fragment;
        this.proxy = proxy;
        this.shownTimes = shownTimes;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        proxy.putInt("hintAddGuildGameTime", shownTimes + 1);
        if (fragment.hintDialog != null) {
            fragment.hintDialog.dismissAllowingStateLoss();
        }
    }
}
