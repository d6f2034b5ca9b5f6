/*
 * Holds one arrow image and two slide animations, both loaded in init with this layout as their
 * listener. The listener makes the layout VISIBLE when either animation starts and GONE when the
 * hide animation ends, then clears the attached animation. isIndicatorVisible looks at the running
 * animation first, so a show in progress already counts as visible and a hide in progress as
 * hidden.
 */
package com.rennonix.ga.client.widget.base.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.rennonix.ga.R;

public class IndicatorLayout extends FrameLayout implements Animation.AnimationListener {
    ImageView arrowImage;

    Animation hideAnimation;
    Animation showAnimation;

    public IndicatorLayout(Context context) {
        super(context);
        init(context);
    }

    public IndicatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 检查指示器是否显示
     */
    public final boolean isIndicatorVisible() {
        // While an animation is attached, the answer is whether it is showAnimation. Otherwise the
        // real visibility decides.
        boolean isVisible = true;
        Animation currentAnim = getAnimation();
        if (null != currentAnim) {
            isVisible = showAnimation == currentAnim;
        } else {
            isVisible = getVisibility() == View.VISIBLE;
        }
        return isVisible;
    }

    private void init(Context context) {
        arrowImage = new ImageView(context);

        arrowImage.setImageResource(R.drawable.ic_pulldown_arrow);
        addView(arrowImage);

        showAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_top);
        showAnimation.setAnimationListener(this);

        hideAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_out_to_top);
        hideAnimation.setAnimationListener(this);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (animation == hideAnimation) {
            // The arrow's own animation is cleared too before the layout is hidden.
            arrowImage.clearAnimation();
            setVisibility(View.GONE);
        } else if (animation == showAnimation) {
            setVisibility(View.VISIBLE);
        }
        clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // NO-OP
    }
}
