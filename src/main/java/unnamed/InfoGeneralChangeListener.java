package unnamed;

import com.rennonix.ga.service.guild.IGuildEvent;
import com.rennonix.ga.client.guild.rights.manage.GuildInformationOverFragment;

/** The guild's general info changed: the information section shows it again. */
public class InfoGeneralChangeListener implements IGuildEvent.MyGuildGeneralInfoChangeEvent {

    private final GuildInformationOverFragment fragment;

    public InfoGeneralChangeListener(GuildInformationOverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMyGuildGeneralInfoChange() {
        if (fragment.getView() != null) {
            GuildInformationOverFragment.refreshGuildInfo(fragment);
        }
    }
}
