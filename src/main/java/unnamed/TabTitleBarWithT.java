/*
 * Adds a settable title to the tab-style bar; the public constructor uses the default title
 * layout, and the protected one lets subclasses supply theirs.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.rennonix.ga.R;

/**
 * Tab-style title bar with a title (T).
 */
public class TabTitleBarWithT extends TabBar {

    protected final TextView titleView;

    public TabTitleBarWithT(FragmentActivity activity) {
        this(activity, R.layout.tab_title_bar_t);
    }

    /**
     * The given layout must hold a tab_bar_title TextView, or setTitle fails on a null view.
     */
    protected TabTitleBarWithT(FragmentActivity activity, int layoutRes) {
        super(activity, layoutRes);
        this.titleView = (TextView) view.findViewById(R.id.tab_bar_title);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }
}
