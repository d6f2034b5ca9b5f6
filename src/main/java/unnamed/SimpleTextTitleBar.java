package unnamed;

import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.rennonix.ga.R;

/**
 * Title bar with a text button on the left (R.id.text_button, "返回") and the title; screens may
 * also show a subtitle and a text button on the right, and take over the back button
 * (backListener, used while it is set).
 */
public class SimpleTextTitleBar extends ActivityTitleBar {

    /** While set, a tap on the back button goes here instead of to the bar's own listener. */
    public View.OnClickListener backListener;
    public final View backView;
    private final TextView subtitleView;
    private final TextView rightView;
    /** The right text button, for screens that set it up themselves. */
    public final TextView rightButton;
    /** The right text button under the name list pages bind it by. */
    public final TextView actionView;

    public SimpleTextTitleBar(AppCompatActivity activity) {
        super(activity, R.layout.simple_text_title_bar);
        backView = barView.findViewById(R.id.text_button);
        subtitleView = (TextView) barView.findViewById(R.id.title_bar_subtitle);
        rightView = (TextView) barView.findViewById(R.id.title_bar_right);
        rightButton = rightView;
        actionView = rightView;
    }

    /** The title, from a string resource. */
    public void setTitle(int titleRes) {
        titleView.setText(titleRes);
    }

    /** Sets the click listener of the bar's text button with the given id. */
    public void setTextButton(int viewId, View.OnClickListener listener) {
        barView.findViewById(viewId).setOnClickListener(v -> {
            if (viewId == R.id.text_button && backListener != null) {
                backListener.onClick(v);
            } else {
                listener.onClick(v);
            }
        });
    }

    /** Writes the text into the bar's text view with the id, or into the title when the bar has none. */
    public void setTextById(int viewId, CharSequence text) {
        View view = barView.findViewById(viewId);
        (view instanceof TextView ? (TextView) view : titleView).setText(text);
    }

    public void setViewText(int viewId, CharSequence text) {
        setTextById(viewId, text);
    }

    public void setTitleText(int viewId, CharSequence text) {
        setTextById(viewId, text);
    }

    public void setTitle(int viewId, CharSequence text) {
        setTextById(viewId, text);
    }

    /** Shows the subtitle under the title; an empty one hides it. */
    public void setSubtitle(CharSequence subtitle) {
        subtitleView.setText(subtitle);
        subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
    }

    public void setBackButtonVisible(boolean visible) {
        backView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void showRightButton() {
        setRightVisible(true);
    }

    public void setRightVisible(boolean visible) {
        rightView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Shows the right text button with the text. */
    public void setActionText(CharSequence text) {
        setRightText(text);
        setRightVisible(true);
    }

    public void setRightText(CharSequence text) {
        rightView.setText(text);
    }

    /** The right button's text and what a tap on it does. */
    public void setRightButton(CharSequence text, View.OnClickListener listener) {
        rightView.setText(text);
        rightView.setOnClickListener(listener);
    }

    public TextView getRightView() {
        return rightView;
    }

    /** Lays the bar out again after its texts or buttons changed. */
    public void refresh() {
        barView.requestLayout();
    }
}
