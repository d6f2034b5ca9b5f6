package unnamed;

import android.app.Activity;
import android.view.View;

/** The title bar's back button: closes the page. */
public class TitleBarBackListener implements View.OnClickListener {

    private final Activity activity;

    public TitleBarBackListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
