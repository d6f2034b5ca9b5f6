package unnamed;

import com.airbnb.lottie.OnCompositionLoadedListener;

/**
 * Hears that a Lottie animation read from the app's assets is ready (null when it can't be read).
 */
public interface CompositionLoadedListener extends OnCompositionLoadedListener {
}
