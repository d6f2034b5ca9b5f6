/*
 * Bridges HistoryLoader to the main page's message fragment: the loader calls it only for its own
 * account, and each call asks the fragment to redraw.
 */
package unnamed;

import com.rennonix.ga.client.gamecircles.MainPageGameCirclesMessageFragment;

/**
 * The main page's official messages changed: the list redraws.
 */
public class HistoryLoadCallback implements HistoryLoader.Callback {

    private final MainPageGameCirclesMessageFragment fragment;

    public HistoryLoadCallback(MainPageGameCirclesMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHistoryChanged() {
        fragment.notifyDataChanged();
    }
}
