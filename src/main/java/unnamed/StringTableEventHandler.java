package unnamed;

import com.rennonix.ga.client.gamecircles.GameCirclesFragment;
import com.rennonix.ga.service.config.stringtable.IStringTableEvent;

/**
 * The server's texts came: the older discovery page shows its empty-news hint again.
 */
public class StringTableEventHandler implements IStringTableEvent {

    private final GameCirclesFragment fragment;

    public StringTableEventHandler(GameCirclesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStringTableChange() {
        GameCirclesFragment.refreshNotificationEmpty(fragment);
        GameCirclesFragment.refreshNewGame(fragment);
    }
}
