package unnamed;

import android.view.View;

import com.rennonix.ga.client.goddess.GoddessSignUpActivity;

/** The goddess form's photo tip: shows what the photos must be. */
public class ImageTipClickListener implements View.OnClickListener {

    private final GoddessSignUpActivity activity;

    public ImageTipClickListener(GoddessSignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showImageRequiredDialog();
    }
}
