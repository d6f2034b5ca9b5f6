/*
 * Inflates the toolbar layout, keeps its title, right text and right icon views, and wires their
 * clicks in the constructor. Back runs the activity's back handling. The two right views go to
 * dispatchMenuItemClick with index 0 or 1 and their own MenuItem. The setters only change what is
 * shown.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennonix.ga.R;

/**
 * A title bar with back, the title, a right text entry (menu item id 1) and a right icon entry
 * (menu item id 2), both reported to the bar's menu listener.
 */
public class ToolbarConfig extends TabBarBase {

    public final TextView titleView;
    public final TextView rightTextView;
    public final ImageView rightIconView;
    /**
     * The items are built once per bar, so every click passes the same object, and an icon set by
     * setRightIcon is already on the item at click time.
     */
    private final MenuItem textItem = new MenuItem();
    private final MenuItem iconItem = new MenuItem();

    public ToolbarConfig(final FragmentActivity activity) {
        super(activity, R.layout.toolbar_it_style);
        titleView = (TextView) view.findViewById(R.id.toolbar_it_title);
        rightTextView = (TextView) view.findViewById(R.id.toolbar_it_text);
        rightIconView = (ImageView) view.findViewById(R.id.toolbar_it_icon);
        textItem.id = 1;
        iconItem.id = 2;
        view.findViewById(R.id.toolbar_it_back).setOnClickListener(v -> activity.onBackPressed());
        rightTextView.setOnClickListener(v -> dispatchMenuItemClick(0, textItem, v));
        rightIconView.setOnClickListener(v -> dispatchMenuItemClick(1, iconItem, v));
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setRightText(CharSequence text) {
        rightTextView.setText(text);
        // Setting the text also makes the view visible, so a caller needs no separate call to show
        // it.
        rightTextView.setVisibility(View.VISIBLE);
    }

    /** colorRes: a color resource. */
    public void setRightTextColor(int colorRes) {
        rightTextView.setTextColor(activity.getResources().getColor(colorRes));
    }

    public void setRightIcon(int drawableRes) {
        iconItem.icon = drawableRes;
        rightIconView.setImageResource(drawableRes);
    }

    public void setBackgroundColorRes(int colorRes) {
        view.setBackgroundColor(activity.getResources().getColor(colorRes));
    }
}
