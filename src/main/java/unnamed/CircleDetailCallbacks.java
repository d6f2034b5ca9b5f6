package unnamed;

/**
 * The screen hosting a circle's detail, told when the user's follow state of the circle changes
 * (and when it is an announcement circle).
 */
public interface CircleDetailCallbacks {
    void onSubscribeStatusChange(boolean subscribed);

    void onSubscribeAnnouncementCircleStatus(boolean subscribed);
}
