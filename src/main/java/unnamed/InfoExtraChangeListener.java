package unnamed;

import com.rennonix.ga.client.guild.rights.manage.GuildInformationOverFragment;
import com.rennonix.ga.service.guild.IGuildEvent;

/** The user's guild's extra info changed: the manage screen's info section shows it again. */
public class InfoExtraChangeListener implements IGuildEvent.MyGuildExtraInfoChangeEvent {

    private final GuildInformationOverFragment fragment;

    public InfoExtraChangeListener(GuildInformationOverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMyGuildExtraInfoChange() {
        GuildInformationOverFragment.refreshGuildInfo(fragment);
    }
}
