package unnamed;

import com.rennonix.ga.base.events.EventCenter;

/**
 * Watches one account's chat while its screen lives: each change of that chat's messages goes to
 * the callback, until the loader is released (destroyed).
 */
public class HistoryLoader implements IChatMessageEvent {

    /** Told that the watched chat's messages changed. */
    public interface Callback {
        void onHistoryChanged();
    }

    private final Callback callback;
    private final String account;

    public HistoryLoader(Callback callback, String account) {
        this.callback = callback;
        this.account = account;
        EventCenter.addHandler(this);
    }

    @Override
    public void onChatMessagesChanged(String changed) {
        if (account != null && account.equals(changed)) {
            callback.onHistoryChanged();
        }
    }

    public void release() {
        EventCenter.removeSource(this);
    }

    public void destroy() {
        release();
    }
}
