package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * State of the channel screen across its instances: pendingFlag is set while a room's screen is
 * being opened, until that screen is made.
 */
public final class ChannelStateStore {

    private static final ChannelStateStore INSTANCE = new ChannelStateStore();

    public final AtomicBoolean pendingFlag = new AtomicBoolean(false);

    private ChannelStateStore() {
    }

    public static ChannelStateStore getInstance() {
        return INSTANCE;
    }
}
