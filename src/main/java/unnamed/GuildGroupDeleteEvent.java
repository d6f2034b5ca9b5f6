package unnamed;

import com.rennonix.ga.client.guild.group.manager.GuildGameGroupDeleteActivity;
import com.rennonix.ga.service.guild.IGuildEvent;

/** The guild's groups changed: the game group delete page reads them again. */
public class GuildGroupDeleteEvent implements IGuildEvent.GuildGroupEvent {

    private final GuildGameGroupDeleteActivity activity;

    public GuildGroupDeleteEvent(GuildGameGroupDeleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGuildGroupChange() {
        activity.initData();
    }
}
