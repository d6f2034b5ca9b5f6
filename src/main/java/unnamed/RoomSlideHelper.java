package unnamed;

/**
 * The team voice bar's slide helper; it holds the callback that the bar gives it for room status
 * changes.
 */
public class RoomSlideHelper {

    public RoomStatusCallback statusCallback;
}
