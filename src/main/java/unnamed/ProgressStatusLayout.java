package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A list's status in place of the list: a spinner while it loads, or a text saying why it is
 * empty; hidden once the list has content.
 */
public class ProgressStatusLayout extends FrameLayout implements ProgressIndicator {

    private final ProgressBar spinner;
    private final TextView emptyText;

    public ProgressStatusLayout(Context context) {
        this(context, null);
    }

    public ProgressStatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spinner = new ProgressBar(context);
        emptyText = new TextView(context);
        emptyText.setGravity(Gravity.CENTER);
        addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(emptyText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        hide();
    }

    @Override
    public void startProgress() {
        setVisibility(VISIBLE);
        spinner.setVisibility(VISIBLE);
        emptyText.setVisibility(GONE);
    }

    @Override
    public void stopProgress() {
        setVisibility(GONE);
    }

    @Override
    public void showEmpty(String text) {
        setVisibility(VISIBLE);
        spinner.setVisibility(GONE);
        emptyText.setText(text);
        emptyText.setVisibility(VISIBLE);
    }

    /** The text shown for an empty list ("" when none is shown). */
    public CharSequence getEmptyText() {
        return emptyText.getVisibility() == VISIBLE && getVisibility() == VISIBLE ? emptyText.getText() : "";
    }
}
