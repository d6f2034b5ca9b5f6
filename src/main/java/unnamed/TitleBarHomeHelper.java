/*
 * Paints the home title bar's root area and bottom divider with the home colour resources,
 * addressing each part of the TitleBarView by its tag.
 */
package unnamed;

import com.rennonix.ga.R;
import com.rennonix.ga.client.widget.base.TitleBarView;

/**
 * The home screen's colours for a TitleBarView in MODE_HOME.
 */
public final class TitleBarHomeHelper {

    private TitleBarHomeHelper() {
    }

    public static void applyHomeBackground(TitleBarView titleBar) {
        titleBar.setBackgroundByTag("ROOT_AREA", R.color.title_bar_home_bg);
    }

    /**
     * Kept apart from the background, so a caller can colour the divider alone.
     */
    public static void applyHomeDivider(TitleBarView titleBar) {
        titleBar.setBackgroundByTag("BOTTOM_DIVIDER", R.color.title_bar_home_divider);
    }
}
