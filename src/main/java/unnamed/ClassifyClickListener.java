/*
 * Passes a tap on the goddess form's classify entry to the activity, with the tapped view, so the
 * activity can show its category wheel.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.client.goddess.GoddessSignUpActivity;

/** The goddess form's classify entry: opens its picker. */
public class ClassifyClickListener implements View.OnClickListener {

    private final GoddessSignUpActivity activity;

    public ClassifyClickListener(GoddessSignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showClassifyWheel(v);
    }
}
