package unnamed;

import com.rennonix.ga.client.channel.ChannelChattingFragment;
import com.rennonix.ga.service.guild.IGuildEvent;

/**
 * The user was put out of his guild: a guild room's screen closes.
 */
public class GuildKickHandler implements IGuildEvent.GuildKickEvent {

    private final ChannelChattingFragment fragment;

    public GuildKickHandler(ChannelChattingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGuildKick(long guildId) {
        if (ChannelChattingFragment.isChannelTypeOne()) {
            fragment.finishActivity();
        }
    }
}
