package unnamed;

import android.content.Context;

import com.airbnb.lottie.LottieComposition;

/**
 * Reads a Lottie animation (its JSON) from the app's assets, off the main thread; the listener
 * hears the result on the main thread.
 */
public final class CompositionLoader {

    private CompositionLoader() {
    }

    @SuppressWarnings("deprecation")
    public static void load(Context context, String assetPath, CompositionLoadedListener listener) {
        if (context == null) {
            return;
        }
        LottieComposition.Factory.fromAssetFileName(context, assetPath, listener);
    }
}
