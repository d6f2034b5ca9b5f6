/*
 * Blinks the guild header's notice marker. The presenter hands the marker view to a Controller,
 * and resume calls start. start fades the marker endlessly only if it is visible at that moment,
 * but marks the state running either way. pause clears the animation without changing the state,
 * and release pauses and drops the view, after which start and pause do nothing.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.rennonix.ga.R;

/**
 * The guild header's notice marker: while the header runs (resume) a shown marker blinks; its
 * controller pauses the blinking (state 1: paused) and lets it go.
 */
public class GuildHeaderPresenter {

    /** Runs the marker's blinking. */
    public static class Controller {
        public static final int STATE_RUNNING = 0;
        public static final int STATE_PAUSED = 1;

        private View marker;
        /**
         * Starts paused; only start and setState change it.
         */
        private int state = STATE_PAUSED;

        Controller(View marker) {
            this.marker = marker;
        }

        public void start() {
            if (marker != null && marker.getVisibility() == View.VISIBLE) {
                // Fades from full to 0.3 alpha over 600 ms and reverses on each repeat, so one
                // dim-and-back cycle takes 1200 ms.
                Animation blink = new AlphaAnimation(1f, 0.3f);
                blink.setDuration(600);
                blink.setRepeatMode(Animation.REVERSE);
                blink.setRepeatCount(Animation.INFINITE);
                marker.startAnimation(blink);
            }
            state = STATE_RUNNING;
        }

        /**
         * Leaves state as it is; callers that want STATE_PAUSED must call setState themselves.
         */
        public void pause() {
            if (marker != null) {
                marker.clearAnimation();
            }
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getState() {
            return state;
        }

        public void release() {
            pause();
            marker = null;
        }
    }

    public final Controller controller;

    public GuildHeaderPresenter(Activity activity, View root) {
        this.controller = new Controller(root.findViewById(R.id.guild_info_notice_read_dot));
    }

    public void resume() {
        controller.start();
    }
}
