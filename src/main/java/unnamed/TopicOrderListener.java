package unnamed;

/**
 * Told the order the user picked for a circle's topics: the topic list type (4 by posting time,
 * 2 by the latest reply).
 */
public interface TopicOrderListener {
    void onOrderSelected(int listType);
}
