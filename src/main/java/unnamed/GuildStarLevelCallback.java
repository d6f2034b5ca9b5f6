package unnamed;

import com.rennonix.ga.client.guild.GuildHomeFragmentV3;

/**
 * The guild's star level arrived: the guild home's header shows it.
 */
public class GuildStarLevelCallback extends ShareCallback {

    private final HeaderPart headerPart;

    public GuildStarLevelCallback(HeaderPart headerPart, GuildHomeFragmentV3 owner) {
        super(owner);
        this.headerPart = headerPart;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        if (code == 0) {
            headerPart.showStarLevel((Integer) data[0]);
        }
    }
}
