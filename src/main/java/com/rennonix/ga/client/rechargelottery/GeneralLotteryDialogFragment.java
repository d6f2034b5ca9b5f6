/*
 * Dialog that offers the first general lottery entry held by the lottery manager. onCreateView
 * inflates the layout and caches the three text views. onViewCreated then reads the general
 * lottery list, fills the message with that entry's detail name and attaches confirm and cancel
 * listeners. Both listeners receive this dialog, and the confirm listener also receives the chosen
 * entry. If there is no entry, the method logs and returns early, so the buttons keep no click
 * listeners.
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

import unnamed.GeneralLotteryCancelListener;
import unnamed.GeneralLotteryConfirmListener;
import unnamed.LotteryInfo;
import unnamed.ServiceLocator;

public class GeneralLotteryDialogFragment extends BaseDialogFragment {

    private static final String TAG = GeneralLotteryDialogFragment.class.getSimpleName();
    private TextView cancelButton;
    private TextView confirmButton;
    private TextView messageText;

    /**
     * Static, so callers can find or add the dialog by tag without an instance; the tag is the
     * simple class name.
     */
    public static String getFragmentTag() {
        return TAG;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gh, null);
        confirmButton = (TextView) view.findViewById(R.id.be9);
        cancelButton = (TextView) view.findViewById(R.id.b_j);
        messageText = (TextView) view.findViewById(R.id.cwe);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<LotteryInfo> lotteryInfoList = ServiceLocator.getLotteryManager().getGeneralLotteryInfoList();
        // Only the first entry is used. An empty list gives null here, which leads to the early
        // return below.
        LotteryInfo loginLotteryInfo = ListUtils.isEmpty(lotteryInfoList) ? null : lotteryInfoList.get(0);

        if(loginLotteryInfo == null) {
            Log.e(TAG, "login lottery info is null");
            return;
        }
        // The detail name is formatted into a string resource, so the entry's detail must be
        // non-null whenever the list has an entry.
        messageText.setText(ResourceHelper.getString(R.string.arl, loginLotteryInfo.detail.name));
        confirmButton.setOnClickListener(new GeneralLotteryConfirmListener(this, loginLotteryInfo));
        cancelButton.setOnClickListener(new GeneralLotteryCancelListener(this));
    }
}
