/*
 * Animates a progress label as a Runnable that reposts itself. Each run advances step, writes
 * start plus the matching share of delta through format, and schedules the next run on the
 * animator's contentView after STEP_DELAY ms. It stops after STEPS runs. The caller starts it by
 * running or posting it once.
 */
package unnamed;

import android.widget.TextView;

import java.util.Locale;

/**
 * Counts the progress text up by delta exp ("120/200", "130/200"...), in ten steps; the counter
 * ends on the new level's figures.
 */
public class GrowProgressCounter implements Runnable {

    static final int STEPS = 10;
    static final int STEP_DELAY = 50;

    private final GrowProgressAnimator animator;
    private final TextView textView;
    private final int start;
    private final int delta;
    private final String format;
    private final int levelUpExp;
    private final int finalLevelUpExp;
    private int step;

    public GrowProgressCounter(GrowProgressAnimator animator, TextView textView, int start, int delta, String format,
            int levelUpExp, int finalLevelUpExp) {
        this.animator = animator;
        this.textView = textView;
        this.start = start;
        this.delta = delta;
        this.format = format;
        this.levelUpExp = levelUpExp;
        this.finalLevelUpExp = finalLevelUpExp;
    }

    @Override
    public void run() {
        step++;
        // The multiplication comes before the division, so the last step lands exactly on start +
        // delta. For example, start 120 and delta 100 give 130 at step 1 and 220 at step 10.
        int value = start + delta * step / STEPS;
        // Only the last step shows finalLevelUpExp as the second figure; every earlier step shows
        // levelUpExp.
        textView.setText(String.format(Locale.getDefault(), format, value, step >= STEPS ? finalLevelUpExp : levelUpExp));
        // Reposting stops once step reaches STEPS, so the text ends on start + delta.
        if (step < STEPS) {
            animator.contentView.postDelayed(this, STEP_DELAY);
        }
    }
}
