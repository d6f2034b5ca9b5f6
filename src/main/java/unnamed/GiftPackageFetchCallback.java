package unnamed;

import com.rennonix.ga.client.guild.giftpackage.FindGiftFragment;
import com.rennonix.ga.model.game.Game;
import com.rennonix.ga.model.giftpkg.GuildGiftPackage;

import java.util.List;
import java.util.Map;

/**
 * The guild's packages by game for FindGiftFragment: the page keeps them and builds its game tabs
 * when there are games (else its empty state stays); a failure shows the server's message.
 */
public class GiftPackageFetchCallback extends ShareCallback {

    private final FindGiftFragment fragment;

    public GiftPackageFetchCallback(Object owner, FindGiftFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResult(int code, String message, Object... data) {
        if (code != 0) {
            ToastHelper.show(fragment.getActivity(), message);
            return;
        }
        fragment.giftPackagesByGame = (Map<Integer, List<GuildGiftPackage>>) data[0];
        List<Game> games = ServiceLocator.get(GiftPackageService.class).getAvailableGameInfoList();
        if (games != null && !games.isEmpty()) {
            fragment.asignView();
        }
    }
}
