package unnamed;

/**
 * What the channel title bar asks of its host activity: redraw the entries that depend on the
 * user's admin right in the room.
 */
public interface ChannelTitleBarCallback {

    void onUpdateAdminViewData();
}
