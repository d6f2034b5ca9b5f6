/*
 * Receives HistoryLoader's notice that the watched account's chat changed and hands it straight to
 * the fragment, which redraws its own list.
 */
package unnamed;

import com.rennonix.ga.client.gamecircles.notice.SimpleOfficialMessageFragment;

/**
 * The official chat's messages changed: its list redraws.
 */
public class HistoryCallback implements HistoryLoader.Callback {

    private final SimpleOfficialMessageFragment fragment;

    public HistoryCallback(SimpleOfficialMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onHistoryChanged() {
        fragment.notifyDataChanged();
    }
}
