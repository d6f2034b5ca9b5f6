package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;

import java.io.File;

/** Asks the system's cropper for a square crop of the picture into the output (request 3). */
public final class ImageCropper {

    private ImageCropper() {
    }

    public static void crop(Fragment fragment, String picturePath, Uri output) {
        fragment.startActivityForResult(cropIntent(picturePath, output), 3);
    }

    private static Intent cropIntent(String picturePath, Uri output) {
        return new Intent("com.android.camera.action.CROP")
                .setDataAndType(Uri.fromFile(new File(picturePath)), "image/*")
                .putExtra("crop", "true").putExtra("aspectX", 1).putExtra("aspectY", 1)
                .putExtra("output", output);
    }

    /** A new file in the cache for a crop's output. */
    public static Uri createCropUri(android.content.Context context) {
        return Uri.fromFile(new File(context.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg"));
    }

    public static Uri createOutputUri() {
        return createCropUri(com.rennonix.ga.base.util.ResourceHelper.getContextHolder().get());
    }

    public static Uri createCropUri() {
        return createOutputUri();
    }

    public static void startCrop(Fragment fragment, String picturePath, Uri output) {
        crop(fragment, picturePath, output);
    }

    /** The crop from a screen: its result comes to the activity with request code 3. */
    public static void startCrop(android.app.Activity activity, String picturePath, Uri output) {
        activity.startActivityForResult(cropIntent(picturePath, output), 3);
    }

    public static void cropImage(Fragment fragment, String picturePath, Uri output) {
        crop(fragment, picturePath, output);
    }

    /** Keeps (or, with null, forgets) the avatar picked for the phone's sign-up. */
    public static void saveAvatarUri(String phone, String uri) {
        com.rennonix.ga.base.util.ResourceHelper.getPreferencesProxy("signup_avatar").putString(phone, uri);
    }
}
