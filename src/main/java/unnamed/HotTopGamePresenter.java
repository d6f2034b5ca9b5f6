package unnamed;

import com.rennonix.ga.model.game.GameDetailInfo;

import java.util.List;

/**
 * Presenter of the game tab's 热门 / 排行榜区域: the service's HotGameList (downloads from here have from = 3).
 */
public class HotTopGamePresenter extends GameAreaPresenter {

    public HotTopGamePresenter(GameAreaView view, Object owner) {
        super(view, owner);
    }

    @Override
    protected List<GameDetailInfo> gameList() {
        return ServiceLocator.getGameManager().getHotGameList();
    }

    @Override
    protected int from() {
        return 3;
    }
}
