package unnamed;

import android.view.View;

import com.rennonix.ga.client.rechargelottery.GeneralLotteryDialogFragment;

/**
 * The general lottery dialog's confirm: draws once in the lottery and shows the prize (or why it
 * can't be drawn), then closes the dialog.
 */
public class GeneralLotteryConfirmListener implements View.OnClickListener {

    private final GeneralLotteryDialogFragment fragment;
    private final LotteryInfo info;

    public GeneralLotteryConfirmListener(GeneralLotteryDialogFragment fragment, LotteryInfo info) {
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
                fragment.dismissAllowingStateLoss();
            }
        });
    }
}
