package unnamed;

import android.view.View;

import com.rennonix.ga.client.group.interest.InterestGroupRegistrationActivity;

/** The portrait row: as a tap on the portrait itself. */
public class PortraitLayoutClickListener implements View.OnClickListener {

    private final PortraitClickListener portrait;

    public PortraitLayoutClickListener(InterestGroupRegistrationActivity activity) {
        this.portrait = new PortraitClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        portrait.onClick(v);
    }
}
