package unnamed;

import android.content.Context;
import android.support.v7.widget.ListPopupWindow;

/**
 * An overflow menu: a list that pops up under its anchor.
 */
public class MoreMenuPopup extends ListPopupWindow {

    public MoreMenuPopup(Context context) {
        super(context);
        setModal(true);
    }
}
