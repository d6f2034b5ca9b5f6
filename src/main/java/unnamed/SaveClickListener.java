package unnamed;

import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.client.group.interest.InterestGroupRegistrationActivity;

/**
 * The form's create: with a name and a place, the server creates the interest group (the user its
 * first member) and the form closes; else the missing one, or the server's refusal, is shown.
 */
public class SaveClickListener implements View.OnClickListener {

    private final InterestGroupRegistrationActivity activity;

    public SaveClickListener(InterestGroupRegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.groupName == null || activity.groupName.isEmpty()) {
            ToastHelper.showToast(activity, R.string.interest_group_name_empty);
            return;
        }
        if (!activity.locationSelected) {
            ToastHelper.showToast(activity, R.string.interest_group_location_empty);
            return;
        }
        ServiceLocator.getInterestGroupService().createInterestGroup(activity.gameId, activity.groupName,
                activity.selectedLocation.getCity(), new ShareCallback(activity) {
                    @Override
                    public void onResult(int code, String message, Object... data) {
                        if (code == 0) {
                            ToastHelper.showToast(activity, R.string.interest_group_created);
                            activity.finish();
                        } else {
                            ToastHelper.showToast(activity, message);
                        }
                    }
                });
    }
}
