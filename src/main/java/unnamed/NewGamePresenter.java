package unnamed;

import com.rennonix.ga.model.game.GameDetailInfo;

import java.util.List;

/**
 * Presenter of the game tab's 最新入驻GA区域: the service's NewGameList (downloads from here have from = 2).
 */
public class NewGamePresenter extends GameAreaPresenter {

    public NewGamePresenter(GameAreaView view, Object owner) {
        super(view, owner);
    }

    @Override
    protected List<GameDetailInfo> gameList() {
        return ServiceLocator.getGameManager().getNewGameList();
    }

    @Override
    protected int from() {
        return 2;
    }
}
