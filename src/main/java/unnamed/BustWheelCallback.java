/*
 * Links WheelPicker to the sign-up form. The picked string goes to updateBust unchanged.
 */
package unnamed;

import com.rennonix.ga.client.goddess.GoddessSignUpActivity;

/** The bust picked becomes the form's. */
public class BustWheelCallback implements WheelPicker.Callback<String> {

    private final GoddessSignUpActivity activity;

    public BustWheelCallback(GoddessSignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPicked(String item) {
        activity.updateBust(item);
    }
}
