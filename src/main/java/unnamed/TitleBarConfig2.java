package unnamed;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.rennonix.ga.R;

/**
 * Text title bar: a left text button (back, or cancel), the title, and a right text entry that
 * reports to the bar's menu listener as menu item 0.
 */
public class TitleBarConfig2 extends TabBarBase {

    public final TextView leftView;
    public final TextView titleView;
    public final TextView rightView;
    private final MenuItem rightItem = new MenuItem();

    public TitleBarConfig2(FragmentActivity activity) {
        super(activity, R.layout.text_title_bar);
        leftView = (TextView) view.findViewById(R.id.text_title_bar_left);
        titleView = (TextView) view.findViewById(R.id.text_title_bar_title);
        rightView = (TextView) view.findViewById(R.id.text_title_bar_right);
        leftView.setOnClickListener(v -> activity.onBackPressed());
        rightView.setOnClickListener(v -> dispatchMenuItemClick(0, rightItem, v));
    }

    public void setTitleText(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitleText(int resId) {
        titleView.setText(resId);
    }

    public void setTitle(CharSequence title) {
        setTitleText(title);
    }

    public void setTitleRes(int resId) {
        titleView.setText(resId);
    }

    public void setTitle(int resId) {
        setTitleRes(resId);
    }

    /** A tap on the back button runs the listener instead of a back press. */
    public void setBackListener(View.OnClickListener listener) {
        leftView.setOnClickListener(listener);
    }

    public void hideBackButton() {
        leftView.setVisibility(View.GONE);
    }

    /** A tap on the left area runs the listener instead of a back press. */
    public void setLeftClickListener(View.OnClickListener listener) {
        setBackListener(listener);
    }

    /** Shows the left button as a back button: a tap is a back press. */
    public void showBackButton() {
        leftView.setVisibility(View.VISIBLE);
    }

    /** Shows the left button with the given text (e.g. "取消"); a tap is a back press. */
    public void setLeftText(CharSequence text) {
        leftView.setText(text);
        leftView.setVisibility(View.VISIBLE);
    }

    /** Shows the right text entry; a tap reports menu item 0 to the listener. */
    public void setRightText(CharSequence text) {
        rightView.setText(text);
        rightView.setVisibility(View.VISIBLE);
    }

    public void setMenuText(CharSequence text) {
        setRightText(text);
    }

    /** A disabled right entry shows dimmed and reports no taps. */
    public void setRightEnabled(boolean enabled) {
        rightView.setEnabled(enabled);
        rightView.setAlpha(enabled ? 1f : 0.4f);
    }

    /** Shows back on the left (a tap is a back press). */
    public void showBack() {
        showBackButton();
    }

    /** Enables (or disables) the right menu entry. */
    public void setMenuEnabled(boolean enabled) {
        setRightEnabled(enabled);
    }

    /** The settings take effect as they are made; this shows the bar. */
    public void apply() {
        view.setVisibility(View.VISIBLE);
    }
}
