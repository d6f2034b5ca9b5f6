/*
 * Builds the content of an iOS-style dialog with three action views and a message line. The
 * message is formatted with the apply-type service name, and each of the four views gets its own
 * click listener created with this dialog, so the choices are handled outside this class.
 */
package com.rennonix.ga.client.commission;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.widget.base.dialog.iosstyle.TTiOSStyleDialogFragment;

import unnamed.CancelClickListener;
import unnamed.SecondActionClickListener;
import unnamed.MessageClickListener;
import unnamed.ThirdActionClickListener;

public class CommissionServiceDialogFragment extends TTiOSStyleDialogFragment {
    private View firstActionView;
    private View secondActionView;
    private View thirdActionView;

    private TextView messageText;

    private String serviceName;

    public static CommissionServiceDialogFragment newInstance() {
        return new CommissionServiceDialogFragment();
    }

    @Override
    protected final View createContentView(LayoutInflater inflater, ViewGroup container) {
        View contentView = inflater.inflate(R.layout.dialog_commission_apply_or_order_first_step_actions, null);
        firstActionView = contentView.findViewById(R.id.tv_action);
        secondActionView = contentView.findViewById(R.id.tv_second_action);
        messageText = (TextView) contentView.findViewById(R.id.tv_message);
        thirdActionView = contentView.findViewById(R.id.tv_third_action);
        // The service name is always the apply-type string, and it is put into the message text
        // below.
        serviceName = getString(R.string.commission_type_apply);

        messageText.setText(getString(R.string.commission_first_step_actions_message_new, serviceName));

        // The first action view gets the cancel listener, and the message text is made clickable
        // too.
        firstActionView.setOnClickListener(new CancelClickListener(this));
        secondActionView.setOnClickListener(new SecondActionClickListener(this));
        messageText.setOnClickListener(new MessageClickListener(this));
        thirdActionView.setOnClickListener(new ThirdActionClickListener(this));

        return contentView;
    }


}
