package unnamed;

import com.rennonix.ga.client.guild.GuildMainFragment;
import com.rennonix.ga.client.guild.info.GuildInfoDetailActivity;
import com.rennonix.ga.service.guild.IGuildEvent;

/**
 * The user's guild's general info changed: the guild tab picks its page again (the user may have
 * come into a guild); the guild info page shows the guild's details again.
 */
public class GeneralInfoChangeHandler implements IGuildEvent.MyGuildGeneralInfoChangeEvent {

    private final Object host;

    public GeneralInfoChangeHandler(GuildMainFragment fragment) {
        this.host = fragment;
    }

    public GeneralInfoChangeHandler(GuildInfoDetailActivity activity) {
        this.host = activity;
    }

    @Override
    public void onMyGuildGeneralInfoChange() {
        if (host instanceof GuildMainFragment) {
            GuildMainFragment.updateContentOf((GuildMainFragment) host);
        } else if (host instanceof GuildInfoDetailActivity) {
            GuildInfoDetailActivity activity = (GuildInfoDetailActivity) host;
            activity.guildInfo = ServiceLocator.get(GuildService.class).getGuildInfo(activity.guildId);
            if (activity.guildInfo != null) {
                activity.setContent();
            }
        }
    }
}
