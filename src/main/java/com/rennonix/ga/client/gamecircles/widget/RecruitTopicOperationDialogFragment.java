/*
 * A sheet whose rows are built from the three public listener fields, so they must be set before
 * the content view is created. A row appears only when its listener is set. The cancel row is the
 * exception: it is picked out by its text and always added. Tapping any row dismisses the sheet
 * and then calls that row's listener with the tapped row view.
 */
package com.rennonix.ga.client.gamecircles.widget;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennonix.ga.client.widget.base.dialog.iosstyle.TTiOSStyleDialogFragment;

/**
 * The actions on a recruit topic, as a sheet: change and delete (offered when their listeners
 * are set, to the recruit's guild), report, and cancel. A tap closes the sheet, then runs the
 * action.
 */
public class RecruitTopicOperationDialogFragment extends TTiOSStyleDialogFragment {

    public View.OnClickListener editClickListener;
    public View.OnClickListener deleteClickListener;
    public View.OnClickListener reportClickListener;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        addRow(root, "修改", editClickListener);
        addRow(root, "删除", deleteClickListener);
        addRow(root, "举报", reportClickListener);
        addRow(root, "取消", null);
        return root;
    }

    private void addRow(LinearLayout root, String text, final View.OnClickListener listener) {
        // The cancel row is recognised by its label. If the label changes in createContentView but
        // not here, the cancel row disappears.
        if (listener == null && !"取消".equals(text)) {
            return;
        }
        TextView row = new TextView(root.getContext());
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setPadding(0, 32, 0, 32);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed before the listener runs. Cancel's listener is null, so
                // tapping it only dismisses the sheet.
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        root.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }
}
