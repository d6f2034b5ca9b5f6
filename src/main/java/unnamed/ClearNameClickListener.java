/*
 * Empties the interest group's name input when its clear button is tapped; the empty text runs the
 * input's text watchers like any other edit.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.client.group.interest.InterestGroupNameActivity;

/**
 * The name's clear button: empties the name.
 */
public class ClearNameClickListener implements View.OnClickListener {

    private final InterestGroupNameActivity activity;

    public ClearNameClickListener(InterestGroupNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.nameInput.setText("");
    }
}
