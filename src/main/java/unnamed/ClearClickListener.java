/*
 * Empties the phone input of the password recovery when the clear button is tapped; setting empty
 * text runs the input's text watchers like any edit.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.client.user.FindPasswordFragment;

/**
 * Clears the phone input of the password recovery.
 */
public class ClearClickListener implements View.OnClickListener {

    private final FindPasswordFragment fragment;

    public ClearClickListener(FindPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.phoneInput.setText("");
    }
}
