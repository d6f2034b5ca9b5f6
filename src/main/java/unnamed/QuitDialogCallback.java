package unnamed;

/**
 * What a room's quit dialog asks of its host: quit the room, lock the room (channel dialog), or
 * fold it away and stay in it (team voice dialog).
 */
public interface QuitDialogCallback {

    void onQuit();

    void onLock();

    void onMinimize();
}
