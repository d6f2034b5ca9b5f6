package unnamed;

import com.rennonix.ga.client.guild.GuildHomeFragmentV2;
import com.rennonix.ga.client.guild.invite.InviteJoinGuildActivity;
import com.rennonix.ga.service.guild.IGuildEvent;

/**
 * The user's guild's info changed: the invite page writes its invitation again; the older guild
 * home shows the guild's name again.
 */
public class GuildInfoChangeListener implements IGuildEvent.MyGuildGeneralInfoChangeEvent {

    private final Object host;

    public GuildInfoChangeListener(InviteJoinGuildActivity activity) {
        this.host = activity;
    }

    public GuildInfoChangeListener(GuildHomeFragmentV2 fragment) {
        this.host = fragment;
    }

    @Override
    public void onMyGuildGeneralInfoChange() {
        if (host instanceof InviteJoinGuildActivity) {
            ((InviteJoinGuildActivity) host).updateInputField();
        } else if (host instanceof GuildHomeFragmentV2) {
            ((GuildHomeFragmentV2) host).homeController.refreshGuildInfo();
        }
    }
}
