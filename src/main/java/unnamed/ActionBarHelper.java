package unnamed;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.rennonix.ga.R;

/**
 * The float-voice page's bar: a back button, a title and a right text action, which the page
 * showing at the moment sets up (reset first, since pages share the bar).
 */
public class ActionBarHelper extends ActivityTitleBar {

    public final TextView rightView;
    private final AppCompatActivity activity;

    public ActionBarHelper(AppCompatActivity activity) {
        super(activity, R.layout.float_voice_action_bar);
        this.activity = activity;
        this.rightView = (TextView) barView.findViewById(R.id.float_voice_bar_right);
        barView.findViewById(R.id.float_voice_bar_back).setOnClickListener(v -> activity.onBackPressed());
    }

    /** The bar for a fragment's activity (an AppCompat one). */
    public ActionBarHelper(android.support.v4.app.FragmentActivity activity) {
        this((AppCompatActivity) activity);
    }

    /** hasBack false: the bar shows no back button. */
    public ActionBarHelper(android.support.v4.app.FragmentActivity activity, boolean hasBack) {
        this((AppCompatActivity) activity);
        barView.findViewById(R.id.float_voice_bar_back).setVisibility(hasBack ? View.VISIBLE : View.GONE);
    }

    /** A tap on the back button runs the listener instead of a back press. */
    public void setOnBackListener(View.OnClickListener listener) {
        barView.findViewById(R.id.float_voice_bar_back).setOnClickListener(listener);
    }

    public void setTitle(int titleRes) {
        titleView.setText(titleRes);
    }

    /** Sets the title; viewId names the caller's title view, which this bar's title stands for. */
    public void setTitle(int viewId, String title) {
        titleView.setText(title);
    }

    public void setRightButton(String text, View.OnClickListener listener) {
        rightView.setText(text);
        rightView.setOnClickListener(listener);
        rightView.setVisibility(View.VISIBLE);
    }

    /** The same as setTitle(int), under the name other callers use. */
    public void setTitleRes(int titleRes) {
        setTitle(titleRes);
    }

    /** Readies the bar for the page showing now: the same as reset. */
    public void setup() {
        reset();
    }

    /** Clears the title and hides the right action. */
    public void reset() {
        titleView.setText("");
        rightView.setText("");
        rightView.setOnClickListener(null);
        rightView.setVisibility(View.GONE);
    }

    /** Sets the text of one of the bar's views by its id. */
    public void setViewText(int viewId, CharSequence text) {
        View view = barView.findViewById(viewId);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    /** The back button's picture. */
    public void setBackIcon(int drawableRes) {
        View back = barView.findViewById(R.id.float_voice_bar_back);
        if (back instanceof android.widget.ImageView) {
            ((android.widget.ImageView) back).setImageResource(drawableRes);
        } else {
            back.setBackgroundResource(drawableRes);
        }
    }

    public void setBackgroundColor(int color) {
        barView.setBackgroundColor(color);
    }

    /** The text colour of one of the bar's views by its id. */
    public void setViewTextColor(int viewId, int color) {
        View view = barView.findViewById(viewId);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        }
    }

    public void setRightText(int textRes) {
        rightView.setText(textRes);
    }

    public void setRightAction(int textRes, View.OnClickListener listener) {
        rightView.setText(textRes);
        rightView.setOnClickListener(listener);
        rightView.setVisibility(View.VISIBLE);
    }

    /** Takes the title; the layout's placeholder of the bar (viewId), if any, is hidden. */
    public void init(int viewId, String title) {
        View placeholder = activity.findViewById(viewId);
        if (placeholder != null) {
            placeholder.setVisibility(View.GONE);
        }
        titleView.setText(title);
    }

    /** A status message in the bar's title (e.g. what the page is busy with). */
    public void setMessage(int messageRes) {
        titleView.setText(messageRes);
    }

    /**
     * A page of the activity shows: the bar takes its title (the action its host set stays), and
     * the page view is counted.
     */
    public void onPageShown(int titleRes) {
        titleView.setText(titleRes);
        ActionTracker.track(activity.getClass().getSimpleName(), "page_shown", activity.getString(titleRes));
    }

    public void onPageHidden() {
        ActionTracker.track(activity.getClass().getSimpleName(), "page_hidden", titleView.getText().toString());
    }

    /** The page lets the bar go: its title and action are cleared for the next page. */
    public void release() {
        reset();
    }
}
