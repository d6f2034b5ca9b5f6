package unnamed;

import com.rennonix.ga.client.guild.overview.CheckInOverViewFragment;
import com.rennonix.ga.service.guild.IGuildEvent;

/**
 * Someone checked in to the guild: the check-in card shows the guild's check-in state again.
 */
public class CheckInEventListener implements IGuildEvent.GuildCheckinEvent {

    private final CheckInOverViewFragment fragment;

    public CheckInEventListener(CheckInOverViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGuildCheckin(long guildId) {
        CheckInOverViewFragment.refreshGuildInfo(fragment, guildId);
    }
}
