package unnamed;

import android.view.View;

import com.rennonix.ga.client.rechargelottery.RechargeLotteryDialogFragment;

/**
 * The recharge lottery dialog's confirm: draws once (paid from the T-coin balance) and shows the
 * prize or why it can't be drawn; then the general lottery follows when the user still has a
 * login chance, and this dialog closes.
 */
public class RechargeLotteryConfirmListener implements View.OnClickListener {

    private final RechargeLotteryDialogFragment fragment;
    private final LotteryInfo info;

    public RechargeLotteryConfirmListener(RechargeLotteryDialogFragment fragment, LotteryInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        v.setEnabled(false);
        ServiceLocator.getLotteryManager().draw(info, new ShareCallback(fragment) {
            @Override
            public void onResult(int code, String message, Object... data) {
                ToastUtil.showToast(fragment.getActivity(), code == 0 ? "恭喜获得 " + data[0] : message);
                RechargeLotteryDialogFragment.showGeneralLotteryDialog(fragment);
                fragment.dismissAllowingStateLoss();
            }
        });
    }
}
