package unnamed;

import android.app.Activity;

import java.io.File;

/**
 * Where a photo taken with the camera for the app is written.
 */
public final class ImagePicker {

    private ImagePicker() {
    }

    public static String getCameraImagePath(Activity activity) {
        return new File(activity.getCacheDir(), "camera.jpg").getPath();
    }
}
