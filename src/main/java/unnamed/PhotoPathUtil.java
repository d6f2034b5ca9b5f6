package unnamed;

import android.content.Context;

import java.io.File;

/** Where a photo taken with the camera is written (the app's cache). */
public final class PhotoPathUtil {

    private PhotoPathUtil() {
    }

    public static String getPath(Context context) {
        return new File(context.getCacheDir(), "camera_photo.jpg").getAbsolutePath();
    }

    public static String getCameraPhotoPath(Context context) {
        return getPath(context);
    }

    /** The photo last taken, "" when there is none. */
    public static String getTakenPhotoPath(Context context) {
        String path = getPath(context);
        return new File(path).exists() ? path : "";
    }
}
