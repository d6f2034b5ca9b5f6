/*
 * Hides the keyboard on the activity whenever the list starts to move.
 */
package unnamed;

import android.widget.AbsListView;

import com.rennonix.ga.client.contact.NewContactActivity;

/**
 * Scrolling the friend requests puts the keyboard away.
 */
public class NewContactScrollListener implements AbsListView.OnScrollListener {

    private final NewContactActivity activity;

    public NewContactScrollListener(NewContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Touch scrolling and flinging both hide it, while going idle does nothing, so this runs
        // once per scroll and not on every frame.
        if (scrollState != SCROLL_STATE_IDLE) {
            KeyboardHelper.hideKeyboard(activity);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
