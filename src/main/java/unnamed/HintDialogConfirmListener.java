package unnamed;

import android.content.DialogInterface;

import com.rennonix.ga.base.util.ResourceHelper;
import com.rennonix.ga.client.guild.game.GameManageAddFragment;

/**
 * Confirm on the game-limit hint: the hint counts as seen once more (it shows at most three times).
 */
public class HintDialogConfirmListener extends HintAcknowledgeListener {

    public HintDialogConfirmListener(GameManageAddFragment fragment, ResourceHelper.PreferencesProxy proxy, int shownTimes) {
        super(fragment, proxy, shownTimes);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        if (fragment.hintDialog != null) {
            fragment.hintDialog.dismissAllowingStateLoss();
        }
    }
}
