/*
 * Routes taps on the guild's function entries by view id. The message, activity and notice
 * branches mark a kind of guild news as read through setUpdateRead before opening their page. An
 * id that matches no branch does nothing.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.overview.GuildFuncsOverviewFragment;

/**
 * The guild's function entries: messages open the guild's broadcasts, hot topics the album's news,
 * activities the guild's games, notices the tribe's announcements; each marks its news seen.
 */
public class GuildFuncsClickListener implements View.OnClickListener {

    private final GuildFuncsOverviewFragment fragment;

    public GuildFuncsClickListener(GuildFuncsOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        GuildManager guildManager = ServiceLocator.getGuildManager();
        int id = v.getId();
        if (id == R.id.guild_func_msg) {
            // News is marked read before the page opens, so it is already counted as seen.
            guildManager.setUpdateRead(7);
            GuildPages.openBroadcasts(fragment.getActivity(), guildManager.getMyGuildAccount());
        } else if (id == R.id.guild_func_hot_topic) {
            // The album page is opened by class name with the user's own guild id as the extra
            // that GuildAlbumNewsAdapter reads; this branch marks nothing as read.
            fragment.startActivity(new android.content.Intent().setClassName(v.getContext(),
                    "com.rennonix.ga.client.guild.album.GuildAlbumActivity").putExtra(GuildPages.EXTRA_GUILD_ID, guildManager.getMyGuildId()));
        } else if (id == R.id.guild_func_activity) {
            guildManager.setUpdateRead(3);
            GuildPages.openGameList(fragment.getActivity(), -1, null, null);
        } else if (id == R.id.guild_func_notice) {
            guildManager.setUpdateRead(2);
            GuildPages.openTribeNotices(fragment.getActivity());
        }
    }
}
