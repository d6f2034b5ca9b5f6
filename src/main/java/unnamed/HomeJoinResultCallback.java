package unnamed;

import com.rennonix.ga.client.user.channel.search.UserChannelSearchHomeFragment;

/**
 * The answer to joining a room from the room search's home: the room opens, or the refusal shows.
 */
public class HomeJoinResultCallback extends JoinResultCallback {
    public HomeJoinResultCallback(UserChannelSearchHomeFragment fragment) {
        super(fragment);
    }
}
