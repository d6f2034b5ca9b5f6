/*
 * Finds the guild home header's views and wires its taps in the constructor. The fragment later
 * sets guildInfo and calls showGuildInfo, showStarLevel and refreshLayout to update what shows. A
 * tap on games or notices marks that update kind read before its page opens. The activity entry's
 * listener is stored here but is not attached to activityEntryView here. The guild's info card is
 * added as a child fragment.
 */
package unnamed;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.GuildHomeFragmentV3;
import com.rennonix.ga.client.guild.overview.GuildInfoOverviewFragment;
import com.rennonix.ga.model.guild.GuildDetailInfo;

/**
 * The guild home's header: the guild's name, id, members and star level (a tap opens the star
 * level page), the markers of unseen games and events (3) and notices (2), the entry of the
 * activity the guild runs, and the guild's info card below.
 */
public class HeaderPart {

    public final GuildHomeFragmentV3 fragment;
    public final long guildId;
    public GuildDetailInfo guildInfo;
    public boolean hasUnreadTypeThree;
    public boolean hasUnreadTypeTwo;
    public final View unreadTypeThreeTip;
    public final View unreadTypeTwoTip;
    public GuildActivityEntry activityEntry;
    public final View activityEntryView;
    public final View.OnClickListener activityEntryClickListener;
    private final TextView nameText;
    private final TextView idText;
    private final TextView starText;

    public HeaderPart(GuildHomeFragmentV3 fragment, View root, long guildId) {
        this.fragment = fragment;
        this.guildId = guildId;
        this.nameText = (TextView) root.findViewById(R.id.guild_home_name);
        this.idText = (TextView) root.findViewById(R.id.guild_home_id);
        this.starText = (TextView) root.findViewById(R.id.guild_home_star);
        this.unreadTypeThreeTip = root.findViewById(R.id.guild_home_games_tip);
        this.unreadTypeTwoTip = root.findViewById(R.id.guild_home_notice_tip);
        this.activityEntryView = root.findViewById(R.id.guild_home_activity_entry);
        // The entry is read at tap time, not when the listener is built, so a later activityEntry
        // takes effect and a null entry makes the tap do nothing.
        this.activityEntryClickListener = v -> {
            if (activityEntry != null) {
                IntentRouter.openWebPage(fragment.getActivity(), activityEntry.entryUrl);
            }
        };
        // The star level page takes the id as an int, so the long guild id is cast down here.
        starText.setOnClickListener(v -> GuildPages.openStarLevel(fragment.getActivity(), (int) this.guildId));
        root.findViewById(R.id.guild_home_games).setOnClickListener(v -> {
            // Marks kind 3 read before the list opens so its marker can clear.
            ServiceLocator.getGuildManager().setUpdateRead(3);
            GuildPages.openGameList(fragment.getActivity(), -1, null, null);
        });
        root.findViewById(R.id.guild_home_notices).setOnClickListener(v -> {
            ServiceLocator.getGuildManager().setUpdateRead(2);
            GuildPages.openTribeNotices(fragment.getActivity());
        });
        FragmentManager children = fragment.getChildFragmentManager();
        // After re-creation the child manager already holds the restored card, so it is added only
        // while the container is empty; adding it again would stack a second card.
        if (children.findFragmentById(R.id.guild_home_info_container) == null) {
            children.beginTransaction().add(R.id.guild_home_info_container, GuildInfoOverviewFragment.newInstance(guildId)).commit();
        }
    }

    public void showGuildInfo() {
        if (guildInfo == null) {
            return;
        }
        nameText.setText(guildInfo.guildName);
        // The format string receives the display id first, then the member count.
        idText.setText(fragment.getString(R.string.guild_home_id, guildInfo.guildDisplayId, guildInfo.memberCount));
    }

    /** -1 (not known yet) hides the level. */
    public void showStarLevel(int level) {
        if (level < 0) {
            starText.setVisibility(View.GONE);
        } else {
            starText.setVisibility(View.VISIBLE);
            starText.setText(fragment.getString(R.string.star_guild_level, level));
        }
    }

    /** Shows the header only once the guild's details are known. */
    public void refreshLayout() {
        // Hiding the name text's parent hides the whole header row, so this relies on the name, id
        // and star sharing that parent.
        View header = (View) nameText.getParent();
        header.setVisibility(guildInfo == null ? View.GONE : View.VISIBLE);
    }
}
