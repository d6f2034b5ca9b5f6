package unnamed;

import android.content.Context;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennonix.ga.R;

/**
 * A title bar at the top of an AppCompat activity, showing the activity's title. With an action
 * bar theme it is the action bar's custom view; otherwise it is placed just above the window's
 * content frame, outside it, so a setContentView after it keeps the bar.
 */
public class ActivityTitleBar {

    public final Context context;
    public final View barView;
    public final TextView titleView;

    protected ActivityTitleBar(AppCompatActivity activity, int layoutRes) {
        this.context = activity;
        this.barView = LayoutInflater.from(activity).inflate(layoutRes, new android.widget.FrameLayout(activity), false);
        this.titleView = (TextView) barView.findViewById(R.id.title_bar_title);
        titleView.setText(activity.getTitle());
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(barView);
        } else {
            View content = activity.findViewById(android.R.id.content);
            ViewGroup parent = (ViewGroup) content.getParent();
            parent.addView(barView, parent.indexOfChild(content));
        }
    }
}
