package unnamed;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rennonix.ga.R;

import java.util.Locale;

/**
 * The grow row of the me page: level, exp, bonus count and the level's progress bar ("exp/needed"
 * and percent), and the animations between two grow infos. lastInfo is the info shown last.
 */
public class GrowProgressAnimator {

    public static final String TAG = "GrowProgressAnimator";
    /** Milliseconds the bar takes for its whole width. */
    static final int FULL_DURATION = 1000;

    public final View contentView;
    public final ProgressBar progressBar;
    public final TextView progressTextView;
    public final TextView expIncreaseView;
    public final TextView bonusIncreaseView;
    public final TextView bonusCountView;
    public final TextView levelView;
    public final TextView expView;
    public GrowInfo lastInfo;

    public GrowProgressAnimator(Context context, View rootView) {
        this.contentView = rootView;
        this.progressBar = (ProgressBar) rootView.findViewById(R.id.grow_progress_bar);
        this.progressTextView = (TextView) rootView.findViewById(R.id.grow_progress_text);
        this.expIncreaseView = (TextView) rootView.findViewById(R.id.grow_exp_increase);
        this.bonusIncreaseView = (TextView) rootView.findViewById(R.id.grow_bonus_increase);
        this.bonusCountView = (TextView) rootView.findViewById(R.id.grow_bonus_count);
        this.levelView = (TextView) rootView.findViewById(R.id.grow_level);
        this.expView = (TextView) rootView.findViewById(R.id.grow_exp);
        progressBar.setMax(100);
    }

    /** Milliseconds to move the bar from one percent to another: a share of FULL_DURATION. */
    public static int calculateDuration(int from, int to) {
        return Math.abs(to - from) * FULL_DURATION / 100;
    }

    /** An animation of the bar from start to end percent, null when there is nothing to move. */
    public Animator createProgressAnimator(int start, int end, int duration, Animator.AnimatorListener listener) {
        if (start == end) {
            return null;
        }
        ObjectAnimator animator = ObjectAnimator.ofInt(progressBar, "progress", start, end);
        animator.setDuration(duration);
        if (listener != null) {
            animator.addListener(listener);
        }
        return animator;
    }

    public void showExp(GrowInfo info) {
        expView.setText(String.format(Locale.getDefault(), "%d", info.exp));
    }

    public void showBonus(GrowInfo info) {
        bonusCountView.setText(String.format(Locale.getDefault(), "x %d", info.getBonusCount()));
    }

    /** The level's progress: "exp in level/exp the level needs" and the bar at that percent. */
    public void showProgress(GrowInfo info) {
        progressTextView.setText(String.format(Locale.getDefault(), "%d/%d", info.getLevelExp(), info.getLevelUpExp()));
        progressBar.setProgress(info.getLevelUpExp() == 0 ? 0 : info.getLevelExp() * 100 / info.getLevelUpExp());
    }

    public void showLevel(GrowInfo info) {
        levelView.setText("Lv." + info.level);
    }
}
