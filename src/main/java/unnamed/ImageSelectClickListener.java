/*
 * Opens the app's picture picker from the goddess sign-up form; the chosen pictures come back to
 * the activity's onActivityResult under request code 0.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.rennonix.ga.client.goddess.GoddessSignUpActivity;
import com.rennonix.ga.client.picture.PictureActivity;

/** The goddess form's photo entry: picks several pictures (request 0), which replace the photos. */
public class ImageSelectClickListener implements View.OnClickListener {

    private final GoddessSignUpActivity activity;

    public ImageSelectClickListener(GoddessSignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // EXTRA_ALLOW_MULTIPLE asks the picker to let several pictures be chosen at once.
        activity.startActivityForResult(new Intent(activity, PictureActivity.class)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true), 0);
    }
}
