package unnamed;

import com.rennonix.ga.model.game.TopGame;

/**
 * A game as GameHandlerButton shows it: downloadable (the progress button), pre-orderable (not
 * out yet: the pre-order button) or else the plain status button (finished or not); and where it
 * stands in its list (position, rankType) for the clicks it reports.
 */
public class GameItemModel {
    public int gameId;
    public String name;
    public String iconUrl;
    public String downloadCount;
    public boolean downloadable;
    public boolean preOrderable;
    public boolean preOrdered;
    public boolean finished;
    public int position;
    public int rankType;
    public String cornerUrl = "";
    public String[] tags;

    /** A game of the recommend tab's lists: it is out, so it downloads. */
    public GameItemModel(com.rennonix.ga.model.game.GameDetailInfo game) {
        gameId = game.gameId;
        name = game.gameName;
        iconUrl = game.iconUrl;
        cornerUrl = game.cornerUrl;
        tags = game.tags;
        downloadCount = String.valueOf(game.downloadCount);
        downloadable = true;
    }

    /** A ranked game: it is out, so it downloads. */
    public GameItemModel(TopGame game) {
        gameId = game.gameId;
        name = game.gameName;
        iconUrl = game.gameIcon;
        downloadCount = String.valueOf(game.downloadCount);
        downloadable = true;
    }
}
