package unnamed;

import android.widget.TextView;

import java.util.Locale;

/**
 * Counts the bonus text up from the old count to the new one, one step a frame ("x 3", "x 4"...).
 */
public class GrowBonusCounter implements Runnable {

    static final int STEP_DELAY = 50;

    private final GrowProgressAnimator animator;
    private final TextView textView;
    private final int target;
    private final String format;
    private int current;

    public GrowBonusCounter(GrowProgressAnimator animator, TextView textView, int start, int delta, String format) {
        this.animator = animator;
        this.textView = textView;
        this.current = start;
        this.target = start + delta;
        this.format = format;
    }

    @Override
    public void run() {
        if (current < target) {
            current++;
        }
        textView.setText(String.format(Locale.getDefault(), format, current));
        if (current < target) {
            animator.contentView.postDelayed(this, STEP_DELAY);
        }
    }
}
