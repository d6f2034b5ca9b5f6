/*
 * Opens a raid-riches entry's page from the me page and clears the entry's new mark.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.client.user.info.MySelfFragment;
import com.rennonix.ga.client.user.info.MySelfItemView;

/**
 * A raid-riches entry opens its page; its "new" mark goes, as the user has seen it.
 */
public class RaidRichClickListener implements View.OnClickListener {

    private final MySelfFragment fragment;
    private final MySelfItemView item;
    private final int index;
    private final RaidRichInfo info;

    public RaidRichClickListener(MySelfFragment fragment, MySelfItemView item, int index, RaidRichInfo info) {
        this.fragment = fragment;
        this.item = item;
        this.index = index;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // The model flag and the row's mark are both cleared so they agree, and the click is
        // reported with the entry's index before the page opens.
        info.hasNew = false;
        item.setUnreadVisible(false);
        EventTracker.report("raid_riches_click", "index", String.valueOf(index));
        IntentRouter.toRaidRiches(fragment.getActivity(), info.url);
    }
}
