/*
 * Shows a dialog offering two ways to pay for adding recruits to a pool, with texts filled from
 * the count and two costs passed in the arguments. A click on either cost dismisses the dialog and
 * then passes 1 or 2 to the public listener. Cancel only dismisses.
 */
package com.rennonix.ga.client.gamecircles.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.widget.base.dialog.iosstyle.TTiOSStyleDialogFragment;

import unnamed.EventTracker;
import unnamed.RecruitCostListener;

public class RecruitCostTypeSelectDialogFragment extends TTiOSStyleDialogFragment implements View.OnClickListener {
    int count;
    int redCost;
    int ctrCost;

    TextView countView;
    TextView redCostView;
    TextView ctrCostView;
    TextView cancelView;

    /**
     * The caller sets this before a choice is clicked. When it is null, picking a cost still
     * closes the dialog but reports nothing.
     */
    public RecruitCostListener listener;

    @Override
    protected final View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_fragment_recruit_cast_type_select, container, false);
        countView = (TextView) view.findViewById(R.id.dialog_count);
        redCostView = (TextView) view.findViewById(R.id.dialog_select_red_cost);
        ctrCostView = (TextView) view.findViewById(R.id.dialog_select_ctr_cost);
        cancelView = (TextView) view.findViewById(R.id.dialog_cancel_cost);

        Bundle arguments = getArguments();
        // Without arguments the three values keep their default of 0, so the texts show zero
        // amounts.
        if (arguments != null)  {
            count = arguments.getInt("recruit_param_count");
            redCost = arguments.getInt("recruit_param_red_cost");
            ctrCost = arguments.getInt("recruit_param_ctr_cost");
        }

        // Each view is checked for null, so a layout lacking one of these ids still works. The
        // count text also gets the click listener, but onClick has no case for it.
        if (countView != null) {
            countView.setText(getString(R.string.add_recruit_to_opportunity_pool, count));
            countView.setOnClickListener(this);
        }
        if (redCostView != null) {
            redCostView.setText(getString(R.string.use_red_point_cost, redCost));
            redCostView.setOnClickListener(this);
        }
        if (ctrCostView != null) {
            ctrCostView.setText(getString(R.string.use_diamond_cost, ctrCost));
            ctrCostView.setOnClickListener(this);
        }
        if (cancelView != null) {
            cancelView.setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_select_red_cost:
                dismiss();
                if (listener != null) {
                    listener.onCostTypeSelected(1);
                }
                break;
            case R.id.dialog_select_ctr_cost:
                // Only the second cost type records a tracking event, and it does so before the
                // dialog closes.
                EventTracker.trackEvent("640002170001");
                dismiss();
                if (listener != null) {
                    listener.onCostTypeSelected(2);
                }
                break;
            case R.id.dialog_cancel_cost:
                dismiss();
                break;
            default:
                break;
        }
    }
}
