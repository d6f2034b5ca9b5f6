package app.common;

import android.app.Activity;
import android.content.Context;

import unnamed.IntentRouter;

/**
 * Leaving a screen for the app's main places.
 */
public final class NavigationUtil {

    private NavigationUtil() {
    }

    /** Home; the screen that leaves (an activity) closes. */
    public static void toHome(Context context) {
        IntentRouter.toHome(context);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /** The main screen (home); the activity closes. */
    public static void toMain(Activity activity) {
        toHome(activity);
    }

    /** The picture picker for up to max items; its result ("result_list") is the selection with the pick added. */
    public static void openImagePicker(androidx.fragment.app.Fragment fragment, int requestCode,
            java.util.ArrayList<com.dorratro.tt.local.cache.mao.picture.MediaItem> selection, int max) {
        if (selection.size() < max) {
            openPicker(fragment, requestCode, selection, "image/*");
        }
    }

    /** The picker of pictures and videos for up to max items. */
    public static void openMediaPicker(androidx.fragment.app.Fragment fragment, int requestCode,
            java.util.ArrayList<com.dorratro.tt.local.cache.mao.picture.MediaItem> selection, int max) {
        if (selection.size() < max) {
            openPicker(fragment, requestCode, selection, "image/*,video/*");
        }
    }

    public static void openVideoPicker(androidx.fragment.app.Fragment fragment, int requestCode,
            java.util.ArrayList<com.dorratro.tt.local.cache.mao.picture.MediaItem> selection) {
        openPicker(fragment, requestCode, selection, "video/*");
    }

    private static void openPicker(androidx.fragment.app.Fragment fragment, int requestCode,
            java.util.ArrayList<com.dorratro.tt.local.cache.mao.picture.MediaItem> selection, String mime) {
        android.content.Intent intent = new android.content.Intent(fragment.requireContext(),
                com.rennonix.ga.client.picture.PictureActivity.class);
        fragment.startActivityForResult(intent.putParcelableArrayListExtra("select_list", selection).putExtra("mime", mime), requestCode);
    }
}
