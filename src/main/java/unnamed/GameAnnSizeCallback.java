/*
 * Takes the announcement list for the recommend tab. On success it hands the list to the adapter,
 * redraws only the notice row, records whether any announcement exists and starts the carousel if
 * one does. A failure is only logged, under the tag set by attach.
 */
package unnamed;

import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.client.home.game.recommand.GameRecommendFragment;

import java.util.List;

/** The announcements were read: the tab's notice row turns through them (with two or more). */
public class GameAnnSizeCallback extends ShareCallback {

    private final GameRecommendFragment fragment;
    /**
     * Stays empty until attach is called.
     */
    private String requestTag = "";

    public GameAnnSizeCallback(Object owner, GameRecommendFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    /** Names the request in the log. */
    public GameAnnSizeCallback attach(String tag) {
        requestTag = tag;
        return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(int code, String message, Object... data) {
        if (code != 0) {
            Log.i(requestTag, "announcements failed: " + code);
            return;
        }
        List<String[]> list = (List<String[]>) data[0];
        fragment.adapter.setAnnList(list);
        fragment.adapter.notifyItemChanged(GameRecommendAdapter.POSITION_NOTICE);
        // Any non-empty list, even one of a single entry, starts the carousel; an empty list
        // leaves hasAnnCache false.
        fragment.hasAnnCache = !list.isEmpty();
        if (fragment.hasAnnCache) {
            fragment.startNoticeCarousel();
        }
    }
}
