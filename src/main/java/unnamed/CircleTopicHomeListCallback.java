/*
 * Takes the answer to a request for the guild circle's newest topics and, only when the code is 0,
 * gives the list in the first data slot to the guild home's circle view.
 */
package unnamed;

import com.rennonix.ga.client.guild.GuildHomeFragmentV3;
import com.rennonix.ga.client.guild.circle.GuildCircleTopicHomeView;

import java.util.List;

/**
 * The guild circle's newest topics arrived: the guild home's circle view lists them.
 */
public class CircleTopicHomeListCallback extends ShareCallback {

    private final GuildCircleTopicHomeView view;

    public CircleTopicHomeListCallback(GuildCircleTopicHomeView view, GuildHomeFragmentV3 owner) {
        super(owner);
        this.view = view;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(int code, String message, Object... data) {
        if (code == 0) {
            // data[0] is cast unchecked, so it must hold a list of GuildCircleManager.Topic.
            view.setTopics((List<GuildCircleManager.Topic>) data[0]);
        }
    }
}
