package unnamed;

import com.rennonix.ga.model.game.Game;

/** A game of the game search's grid of games that guilds play. */
public class SearchGameItem {
    public final Game game;

    public SearchGameItem(Game game) {
        this.game = game;
    }
}
