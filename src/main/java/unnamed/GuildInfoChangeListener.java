package unnamed;

import com.rennonix.ga.client.guild.invite.InviteJoinGuildActivity;
import com.rennonix.ga.service.guild.IGuildEvent;

/**
 * The user's guild's info changed: the invite page writes its invitation again.
 */
public class GuildInfoChangeListener implements IGuildEvent.MyGuildGeneralInfoChangeEvent {

    private final Object host;

    public GuildInfoChangeListener(InviteJoinGuildActivity activity) {
        this.host = activity;
    }

    @Override
    public void onMyGuildGeneralInfoChange() {
        if (host instanceof InviteJoinGuildActivity) {
            ((InviteJoinGuildActivity) host).updateInputField();
        }
    }
}
