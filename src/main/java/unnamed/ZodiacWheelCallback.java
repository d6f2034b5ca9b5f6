/*
 * Takes the zodiac sign string the wheel picker hands back on a tap and passes it to the sign-up
 * activity to update the form.
 */
package unnamed;

import com.rennonix.ga.client.goddess.GoddessSignUpActivity;

/** The zodiac sign picked becomes the form's. */
public class ZodiacWheelCallback implements WheelPicker.Callback<String> {

    private final GoddessSignUpActivity activity;

    public ZodiacWheelCallback(GoddessSignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPicked(String item) {
        activity.updateZodiacSign(item);
    }
}
