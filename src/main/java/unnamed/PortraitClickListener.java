package unnamed;

import android.content.Intent;
import android.view.View;

import com.rennonix.ga.client.group.interest.InterestGroupRegistrationActivity;
import com.rennonix.ga.client.picture.PictureActivity;

/** The group's portrait: picks a picture (request code 1), which the form then crops. */
public class PortraitClickListener implements View.OnClickListener {

    private final InterestGroupRegistrationActivity activity;

    public PortraitClickListener(InterestGroupRegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(activity, PictureActivity.class), 1);
    }
}
