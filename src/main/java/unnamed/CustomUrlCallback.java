package unnamed;

import com.rennonix.ga.client.guild.game.GuildGameModifyFragment;

/**
 * The use of the guild's url was switched: the list shows it; a refusal (no url of the guild yet) shows the server's message and the switch goes back.
 */
public class CustomUrlCallback extends MyGuildGameListCallback {

    public CustomUrlCallback(Object owner, GuildGameModifyFragment fragment) {
        super(owner, fragment);
    }
}
