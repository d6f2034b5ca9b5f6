package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.rennonix.ga.R;

import unnamed.PullMode;

/**
 * Stand-in for the pull-to-refresh library's indicator: an arrow at the list's start or end that
 * slides in (c) and out (b), points along the pull (e) and turns round once releasing would
 * refresh (d); a() tells whether it shows.
 */
public class IndicatorLayout extends FrameLayout implements Animation.AnimationListener {

    private final ImageView arrow;
    private final Animation showAnimation;
    private final Animation hideAnimation;
    private final float pullRotation;

    public IndicatorLayout(Context context, PullMode mode) {
        super(context);
        arrow = new ImageView(context);
        arrow.setImageResource(R.drawable.ic_pulldown_arrow);
        addView(arrow);
        pullRotation = mode == PullMode.PULL_FROM_END ? 180f : 0f;
        arrow.setRotation(pullRotation);
        showAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_top);
        showAnimation.setAnimationListener(this);
        hideAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_out_to_top);
        hideAnimation.setAnimationListener(this);
    }

    /** Whether it shows (a running hide counts as hidden). */
    public final boolean a() {
        Animation current = getAnimation();
        return current != null ? current == showAnimation : getVisibility() == View.VISIBLE;
    }

    /** Hides it. */
    public void b() {
        startAnimation(hideAnimation);
    }

    /** Shows it. */
    public void c() {
        arrow.clearAnimation();
        startAnimation(showAnimation);
    }

    /** Releasing would refresh: the arrow turns round. */
    public void d() {
        arrow.setRotation(pullRotation + 180f);
    }

    /** Pulling: the arrow points along the pull. */
    public void e() {
        arrow.setRotation(pullRotation);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        setVisibility(animation == hideAnimation ? View.GONE : View.VISIBLE);
        clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
