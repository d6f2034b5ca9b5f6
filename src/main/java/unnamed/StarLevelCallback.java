/*
 * Each answer to a star-level request clears the fragment's pending flag, whatever its code; only
 * code 0 then redraws the star through the fragment's static updateStarLevel helper.
 */
package unnamed;

import com.rennonix.ga.client.guild.overview.GuildInfoOverviewFragment;

/**
 * The guild's star level arrived: the guild's info card shows its star.
 */
public class StarLevelCallback extends ShareCallback {

    private final GuildInfoOverviewFragment fragment;

    public StarLevelCallback(Object owner, GuildInfoOverviewFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        fragment.starLevelRequestPending = false;
        if (code == 0) {
            GuildInfoOverviewFragment.updateStarLevel(fragment);
        }
    }
}
