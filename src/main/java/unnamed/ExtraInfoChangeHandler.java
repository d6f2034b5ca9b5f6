package unnamed;

import com.rennonix.ga.client.guild.info.GuildInfoDetailActivity;
import com.rennonix.ga.service.guild.IGuildEvent;

/**
 * The user's guild's extra info changed (manifesto): the guild info page shows the guild again.
 */
public class ExtraInfoChangeHandler implements IGuildEvent.MyGuildExtraInfoChangeEvent {

    private final GuildInfoDetailActivity activity;

    public ExtraInfoChangeHandler(GuildInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMyGuildExtraInfoChange() {
        activity.guildInfo = ServiceLocator.get(GuildService.class).getGuildInfo(activity.guildId);
        if (activity.guildInfo != null) {
            activity.setContent();
        }
    }
}
