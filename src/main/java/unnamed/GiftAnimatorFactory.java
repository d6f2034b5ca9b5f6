/*
 * Builds the gift flight animation. Both end points become centres in the root's coordinates, and
 * one AnimatorSet moves and scales the gift view between them over 1.2 seconds. The set is
 * returned unstarted.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The flying gift: from the sender's head (or the bottom centre) to the receiver's head (or the
 * centre), growing on the way, with the gift name shown meanwhile.
 */
public final class GiftAnimatorFactory {

    private GiftAnimatorFactory() {
    }

    private static float[] centreOf(ViewGroup root, View view, float fallbackX, float fallbackY) {
        if (view == null) {
            return new float[]{fallbackX, fallbackY};
        }
        int[] rootPos = new int[2];
        int[] pos = new int[2];
        root.getLocationInWindow(rootPos);
        view.getLocationInWindow(pos);
        // The window offsets cancel out. A view at window x 300 with width 80, in a root at x 100,
        // gives 300-100+40 = 240.
        return new float[]{pos[0] - rootPos[0] + view.getWidth() / 2f, pos[1] - rootPos[1] + view.getHeight() / 2f};
    }

    public static AnimatorSet create(ViewGroup root, View fromHead, View targetHead, View giftView, final TextView name,
            Context context) {
        // Without a sender the flight starts at the root's bottom centre, and without a receiver
        // it ends at the root's centre.
        float[] from = centreOf(root, fromHead, root.getWidth() / 2f, root.getHeight());
        float[] to = centreOf(root, targetHead, root.getWidth() / 2f, root.getHeight() / 2f);
        // Half the gift's size is subtracted so the translations aim the view's centre, not its
        // corner, at each point.
        float halfW = giftView.getWidth() / 2f;
        float halfH = giftView.getHeight() / 2f;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(giftView, View.TRANSLATION_X, from[0] - halfW, to[0] - halfW),
                ObjectAnimator.ofFloat(giftView, View.TRANSLATION_Y, from[1] - halfH, to[1] - halfH),
                ObjectAnimator.ofFloat(giftView, View.SCALE_X, 0.5f, 1.2f),
                ObjectAnimator.ofFloat(giftView, View.SCALE_Y, 0.5f, 1.2f));
        set.setDuration(1200);
        if (name != null) {
            name.setVisibility(View.VISIBLE);
        }
        return set;
    }
}
