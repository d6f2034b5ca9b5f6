package unnamed;

/**
 * A source object under which a list item registers its EventCenter handlers, so the list can
 * drop them all when its view goes.
 */
public class EventSource {
}
