package unnamed;

import com.rennonix.ga.service.guild.IGuildEvent;
import com.rennonix.ga.client.guild.rights.manage.GuildInformationOverFragment;

/** The guild's extra info (the manifesto) changed: the information section shows it again. */
public class InfoExtraChangeListener implements IGuildEvent.MyGuildExtraInfoChangeEvent {

    private final GuildInformationOverFragment fragment;

    public InfoExtraChangeListener(GuildInformationOverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMyGuildExtraInfoChange() {
        if (fragment.getView() != null) {
            GuildInformationOverFragment.refreshGuildInfo(fragment);
        }
    }
}
