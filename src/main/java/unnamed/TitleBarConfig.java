package unnamed;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Text title bar whose title can sit at either side or the centre, and whose right entry is a
 * menu that reports to the bar's menu listener.
 */
public class TitleBarConfig extends TitleBarConfig2 {

    public TitleBarConfig(FragmentActivity activity) {
        super(activity);
    }

    /** Gravity.CENTER centres the title in the bar; any other value puts it after the left button. */
    public void setTitleGravity(int gravity) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        if (gravity == android.view.Gravity.CENTER) {
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            params.removeRule(RelativeLayout.RIGHT_OF);
        } else {
            params.removeRule(RelativeLayout.CENTER_IN_PARENT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.addRule(RelativeLayout.RIGHT_OF, leftView.getId());
        }
        titleView.setLayoutParams(params);
    }

    public void showRightMenu() {
        rightView.setVisibility(View.VISIBLE);
    }

    public void setRightMenuText(int resId) {
        setRightText(activity.getString(resId));
    }

    /** Paints the bar with the colour resource given. */
    public void setBackgroundColor(int colorRes) {
        getView().setBackgroundColor(activity.getResources().getColor(colorRes));
    }

    /** Shows the icon in place of the left button; a tap reports a TitleBarMenuItem of type 1. */
    public void setLeftIcon(int iconRes) {
        final TitleBarMenuItem item = new TitleBarMenuItem(1, iconRes);
        leftView.setText("");
        leftView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        leftView.setVisibility(View.VISIBLE);
        leftView.setOnClickListener(v -> dispatchMenuItemClick(iconRes, item, v));
    }

    /** Shows the icon as the right entry; a tap reports a TitleBarMenuItem of type 2. */
    public void setRightIcon(int iconRes) {
        final TitleBarMenuItem item = new TitleBarMenuItem(2, iconRes);
        rightView.setText("");
        rightView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        rightView.setVisibility(View.VISIBLE);
        rightView.setOnClickListener(v -> dispatchMenuItemClick(iconRes, item, v));
    }
}
