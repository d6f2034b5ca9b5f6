/*
 * Animates a view's alpha over 300 ms: show makes it visible at alpha 0 and fades to 1, hide fades
 * to 0 and then sets it GONE.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Fades a view in (shown, then opaque) or out (transparent, then gone).
 */
public final class ViewFadeUtils {

    private static final long DURATION = 300;

    private ViewFadeUtils() {
    }

    public static void show(View view, Animator.AnimatorListener listener) {
        // Already fully shown: nothing restarts and the listener is not called.
        if (view.getVisibility() == View.VISIBLE && view.getAlpha() == 1f) {
            return;
        }
        view.setVisibility(View.VISIBLE);
        // The fade always starts from 0, even if the view was partly visible.
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(DURATION).setListener(listener);
    }

    public static void hide(final View view, final Animator.AnimatorListener listener) {
        // An INVISIBLE or GONE view is not animated and the listener is not called.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        view.animate().alpha(0f).setDuration(DURATION).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                // Only onAnimationEnd reaches the caller's listener; its other callbacks are not
                // forwarded.
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }
        });
    }
}
