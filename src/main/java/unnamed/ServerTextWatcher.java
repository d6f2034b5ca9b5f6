package unnamed;

import com.rennonix.ga.client.gamecircles.GuildMemberRecruitTopicPublishActivity;

/**
 * The recruit's server text changed: publishing is enabled only while both the server and the
 * content hold text.
 * (The same check as ContentTextWatcher.)
 */
public class ServerTextWatcher extends ContentTextWatcher {

    public ServerTextWatcher(GuildMemberRecruitTopicPublishActivity activity) {
        super(activity);
    }
}
