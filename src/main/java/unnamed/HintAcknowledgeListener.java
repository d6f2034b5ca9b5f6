package unnamed;

import android.content.DialogInterface;

import com.rennonix.ga.base.util.ResourceHelper;
import com.rennonix.ga.client.guild.game.GameManageAddFragment;

/**
 * "I see" on the add-games hint: the hint counts as seen once more (it shows at most three times).
 * The hint's other buttons do the same and then their own step.
 */
public class HintAcknowledgeListener implements DialogInterface.OnClickListener {

    protected final GameManageAddFragment fragment;
    private final ResourceHelper.PreferencesProxy proxy;
    private final int shownTimes;

    public HintAcknowledgeListener(GameManageAddFragment fragment, ResourceHelper.PreferencesProxy proxy, int shownTimes) {
        this.fragment = fragment;
        this.proxy = proxy;
        this.shownTimes = shownTimes;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        proxy.putInt("hintAddGuildGameTime", shownTimes + 1);
    }
}
