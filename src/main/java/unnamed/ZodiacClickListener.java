/*
 * Asks the goddess sign-up activity to show its zodiac-sign wheel, passing along the tapped entry
 * view.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.client.goddess.GoddessSignUpActivity;

/** The goddess form's zodiac entry: opens its picker. */
public class ZodiacClickListener implements View.OnClickListener {

    private final GoddessSignUpActivity activity;

    public ZodiacClickListener(GoddessSignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showZodiacSignWheel(v);
    }
}
