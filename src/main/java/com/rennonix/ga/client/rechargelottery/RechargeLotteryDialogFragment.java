/*
 * Dialog offering the first recharge lottery entry, built the same way as the general lottery
 * dialog but reading the recharge list. It also owns a follow-up general lottery dialog.
 * showGeneralLotteryDialog is static and takes the recharge dialog whose generalLotteryDialog
 * field it replaces. It shows nothing unless general entries exist and at least one login lottery
 * chance remains. It then dismisses any earlier general dialog and shows a new one through the
 * recharge dialog's fragment manager.
 */
package com.rennonix.ga.client.rechargelottery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.base.util.ListUtils;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.base.util.ResourceHelper;
import com.rennonix.ga.client.widget.base.dialog.BaseDialogFragment;

import java.util.List;

import unnamed.LotteryInfo;
import unnamed.RechargeLotteryCancelListener;
import unnamed.RechargeLotteryConfirmListener;
import unnamed.ServiceLocator;

public class RechargeLotteryDialogFragment extends BaseDialogFragment {


    private static final String TAG = RechargeLotteryDialogFragment.class.getSimpleName();
    private TextView cancelButton;
    /**
     * Holds the most recently shown general lottery dialog, so a later call can dismiss it before
     * showing another.
     */
    private GeneralLotteryDialogFragment generalLotteryDialog;
    private TextView confirmButton;
    private TextView messageText;

    public static String getFragmentTag() {
        return TAG;
    }

    public static void showGeneralLotteryDialog(RechargeLotteryDialogFragment fragment) {
        List<LotteryInfo> generalLotteryInfoList = ServiceLocator.getLotteryManager().getGeneralLotteryInfoList();
        int loginLotteryChances = ServiceLocator.getLotteryManager().getLoginLotteryChances();

        // Both conditions must pass. For example, three entries with zero chances returns here,
        // and so does a positive chance count with an empty list.
        if (ListUtils.isEmpty(generalLotteryInfoList) || loginLotteryChances <= 0) {
            return;
        }
        if (fragment.generalLotteryDialog != null) {
            fragment.generalLotteryDialog.dismiss();
        }
        // The new dialog goes through the recharge dialog's getFragmentManager, so the recharge
        // dialog must still be attached when this runs.
        fragment.generalLotteryDialog = new GeneralLotteryDialogFragment();
        fragment.generalLotteryDialog.show(fragment.getFragmentManager(), "");
        fragment.generalLotteryDialog.canceledOnTouchOutside = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gk, null);
        confirmButton = (TextView) view.findViewById(R.id.be9);
        cancelButton = (TextView) view.findViewById(R.id.b_j);
        messageText = (TextView) view.findViewById(R.id.cwe);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<LotteryInfo> lotteryInfoList = ServiceLocator.getLotteryManager().getRechargeLotteryInfoList();
        // Same first-entry rule as the general dialog: an empty recharge list logs and leaves both
        // buttons without listeners.
        LotteryInfo rechargeLotteryInfo = ListUtils.isEmpty(lotteryInfoList) ? null : lotteryInfoList.get(0);

        if (rechargeLotteryInfo == null) {
            Log.e(TAG, "recharge lottery info is null");
            return;
        }
        messageText.setText(ResourceHelper.getString(R.string.arl, rechargeLotteryInfo.detail.name));
        confirmButton.setOnClickListener(new RechargeLotteryConfirmListener(this, rechargeLotteryInfo));
        cancelButton.setOnClickListener(new RechargeLotteryCancelListener(this));
    }
}
