package unnamed;

import android.view.View;

import com.rennonix.ga.client.rechargelottery.RechargeLotteryDialogFragment;

/**
 * The recharge lottery dialog's cancel: no draw; the general lottery follows when the user still
 * has a login chance, and this dialog closes.
 */
public class RechargeLotteryCancelListener implements View.OnClickListener {

    private final RechargeLotteryDialogFragment fragment;

    public RechargeLotteryCancelListener(RechargeLotteryDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        RechargeLotteryDialogFragment.showGeneralLotteryDialog(fragment);
        fragment.dismiss();
    }
}
