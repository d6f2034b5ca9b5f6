/*
 * Hands the tapped view to showBustWheel on the activity and keeps no state of its own.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.client.goddess.GoddessSignUpActivity;

/** The goddess form's bust entry: opens its picker. */
public class BustClickListener implements View.OnClickListener {

    private final GoddessSignUpActivity activity;

    public BustClickListener(GoddessSignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showBustWheel(v);
    }
}
