package unnamed;

import com.rennonix.ga.model.game.GameDetailInfo;

import java.util.List;

/**
 * Presenter of the game tab's 名品GA区域: the service's BestGameList (downloads from here have from = 1).
 */
public class MasterpiecePresenter extends GameAreaPresenter {

    public MasterpiecePresenter(GameAreaView view, Object owner) {
        super(view, owner);
    }

    @Override
    protected List<GameDetailInfo> gameList() {
        return ServiceLocator.getGameManager().getBestGameList();
    }

    @Override
    protected int from() {
        return 1;
    }
}
