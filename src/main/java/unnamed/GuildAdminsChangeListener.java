package unnamed;

import com.rennonix.ga.client.guild.overview.GuildNoticeOverviewFragment;
import com.rennonix.ga.model.guild.GuildMemberInfo;
import com.rennonix.ga.service.guild.IGuildEvent;

import java.util.Map;
import java.util.Set;

/**
 * The guild's admins changed: the notice card shows its publish button for the user's permissions
 * again.
 */
public class GuildAdminsChangeListener implements IGuildEvent.GuildAdminsChangeEvent {

    private final GuildNoticeOverviewFragment fragment;

    public GuildAdminsChangeListener(GuildNoticeOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdminsInfoChange(Map<String, GuildMemberInfo> updateAdmins, Set<String> removeAdmins) {
        GuildNoticeOverviewFragment.updateNotice(fragment);
    }
}
