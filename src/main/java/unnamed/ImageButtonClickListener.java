package unnamed;

import android.view.View;

import com.rennonix.ga.client.common.app.ImageButtonTitledActivity;

/**
 * Tap on the image button of an ImageButtonTitledActivity's bar: goes back, as the back key does.
 */
public class ImageButtonClickListener implements View.OnClickListener {

    private final ImageButtonTitledActivity activity;

    public ImageButtonClickListener(ImageButtonTitledActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
