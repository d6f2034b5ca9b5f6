/*
 * Closes the activity's popupWindow field, so the popup must already be created and stored there
 * before a tap reaches this listener.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.client.group.interest.InterestGroupRegistrationActivity;

/** The location popup's cancel: closes it, the place unchanged. */
public class CancelClickListener2 implements View.OnClickListener {

    private final InterestGroupRegistrationActivity activity;

    public CancelClickListener2(InterestGroupRegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
