package unnamed;

/**
 * The first row of the room search's home: the user's own, collected and recent rooms.
 */
public class LoadingItem {
}
