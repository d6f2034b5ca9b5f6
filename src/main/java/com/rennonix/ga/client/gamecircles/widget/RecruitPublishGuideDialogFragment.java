/*
 * A dialog fragment that explains recruit publishing with fixed text and a single button.
 */
package com.rennonix.ga.client.gamecircles.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import unnamed.ServiceLocator;

/**
 * How publishing a recruit works, shown until the user says "知道了" (then it is not shown again).
 */
public class RecruitPublishGuideDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("发布招募")
                .setMessage("填写区服和招募内容，选择平台后发布；招募会展示在游戏圈的招募页，玩家可以直接申请加入公会。")
                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only this button records the guide as known with the recruit manager.
                        // Closing the dialog any other way records nothing, so the guide can be
                        // shown again.
                        ServiceLocator.getGameRecruitManager().setRecruitPublishGuideKnown();
                    }
                })
                .create();
    }
}
