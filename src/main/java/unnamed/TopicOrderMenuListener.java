package unnamed;

/**
 * Told that the topic order menu closed (by a choice or by cancel).
 */
public interface TopicOrderMenuListener {
    void onMenuDismissed();
}
