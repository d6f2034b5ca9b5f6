package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Lets go of the images a closing activity shows, so their bitmaps can be freed at once.
 */
public final class ImageCleaner {

    private ImageCleaner() {
    }

    public static void clear(Activity activity) {
        clear(activity.getWindow().getDecorView());
    }

    private static void clear(View view) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(null);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                clear(group.getChildAt(i));
            }
        }
    }
}
