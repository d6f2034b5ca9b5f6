/*
 * Answers the apply-list event for whichever screen built it: the constructor chosen fixes the
 * host, and onApplyListChange branches on the host's type. The application screen's adapter is
 * refilled from that screen's own guild service, while the empty guild page only counts waiting
 * entries and logs the count.
 */
package unnamed;

import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.client.guild.GuildApplyActivity;
import com.rennonix.ga.client.guild.GuildEmptyMainFragment;
import com.rennonix.ga.service.guild.IGuildEvent;

/**
 * The user's guild applications changed: the application list shows them again; the empty guild
 * page notes how many are waiting.
 */
public class ApplyListChangeHandler implements IGuildEvent.ApplyListChangeEvent {

    /**
     * Typed as Object so one field can hold either host; any other type falls through both
     * branches and nothing happens.
     */
    private final Object host;

    public ApplyListChangeHandler(GuildEmptyMainFragment fragment) {
        this.host = fragment;
    }

    public ApplyListChangeHandler(GuildApplyActivity activity) {
        this.host = activity;
    }

    @Override
    public void onApplyListChange() {
        if (host instanceof GuildApplyActivity) {
            GuildApplyActivity activity = (GuildApplyActivity) host;
            activity.applyAdapter.setData(activity.guildService.getApplyingGuildList());
        } else if (host instanceof GuildEmptyMainFragment) {
            // Entries with status 0 are counted as waiting: statuses 0, 2, 0 give 2.
            int waiting = 0;
            for (com.rennonix.ga.model.guild.GuildApplyInfo info : ServiceLocator.get(GuildService.class).getApplyingGuildList()) {
                if (info.status == 0) {
                    waiting++;
                }
            }
            Log.i(GuildEmptyMainFragment.logTagOf((GuildEmptyMainFragment) host), "guild applications waiting: " + waiting);
        }
    }
}
