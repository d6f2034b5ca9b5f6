package unnamed;

import com.rennonix.ga.client.guild.game.GameManageAddFragment;

/**
 * The games to pick from arrived (a search's games): the add-games page lists them and may
 * search again; a refusal shows the server's message.
 */
public class SearchGameCallback extends HotGamesCallback {

    public SearchGameCallback(Object owner, GameManageAddFragment fragment) {
        super(owner, fragment);
    }
}
