/*
 * Passes a guild's detail to one of two hosts, chosen by the constructor used. On success the
 * first data element becomes a GuildDetailInfo. The home fragment stores it and takes the guild
 * name as its tag; the games fragment stores it and redraws its games.
 */
package unnamed;

import com.rennonix.ga.client.guild.home.other.GuildGamesFragment;
import com.rennonix.ga.client.guild.home.other.GuildHomeOtherFragment;
import com.rennonix.ga.model.guild.GuildDetailInfo;

/** Another guild's detail came: its home keeps it (and its name); its games part shows the games. */
public class GuildInfoCallback extends ShareCallback {

    private final Object host;

    public GuildInfoCallback(Object owner, GuildHomeOtherFragment fragment) {
        super(owner);
        this.host = fragment;
    }

    public GuildInfoCallback(Object owner, GuildGamesFragment fragment) {
        super(owner);
        this.host = fragment;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        // A failure code, empty data or a null first element ends here, so neither host is
        // touched.
        if (code != 0 || data.length == 0 || data[0] == null) {
            return;
        }
        GuildDetailInfo info = (GuildDetailInfo) data[0];
        if (host instanceof GuildHomeOtherFragment) {
            GuildHomeOtherFragment.setGuildInfo((GuildHomeOtherFragment) host, info);
            ((GuildHomeOtherFragment) host).tag = info.guildName;
        } else {
            // The else branch treats the host as GuildGamesFragment, which holds because the two
            // constructors are the only ones that set host.
            GuildGamesFragment.setGuildDetail((GuildGamesFragment) host, info);
            GuildGamesFragment.refreshGames((GuildGamesFragment) host);
        }
    }
}
