package unnamed;

import com.rennonix.ga.client.guild.rights.manage.GuildInformationOverFragment;
import com.rennonix.ga.service.guild.IGuildEvent;

/** The user's guild's general info changed: the manage screen's info section shows it again. */
public class InfoGeneralChangeListener implements IGuildEvent.MyGuildGeneralInfoChangeEvent {

    private final GuildInformationOverFragment fragment;

    public InfoGeneralChangeListener(GuildInformationOverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMyGuildGeneralInfoChange() {
        GuildInformationOverFragment.refreshGuildInfo(fragment);
    }
}
