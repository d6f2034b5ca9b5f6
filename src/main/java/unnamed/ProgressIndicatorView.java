package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

/** A spinner that is a ProgressIndicator: it shows while a request runs and hides when stopped. */
public class ProgressIndicatorView extends ProgressBar implements ProgressIndicator {

    public ProgressIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
        setVisibility(View.GONE);
    }

    @Override
    public void startProgress() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void stopProgress() {
        setVisibility(View.GONE);
    }
}
