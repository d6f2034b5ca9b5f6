package unnamed;

/**
 * What the channel screen's activity hands its fragment: the back key.
 */
public interface ChannelListener {

    void onBackPressed();
}
