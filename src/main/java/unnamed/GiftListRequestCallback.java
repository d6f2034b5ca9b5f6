package unnamed;

import com.rennonix.ga.client.guild.giftpackage.NewGiftFragment;
import com.rennonix.ga.model.giftpkg.GuildGiftPackage;

import java.util.List;

/**
 * The guild's gift list from the server: shown in the list, or the empty view when there is none;
 * a failure shows the server's message.
 */
public class GiftListRequestCallback extends ShareCallback {

    private final NewGiftFragment fragment;

    public GiftListRequestCallback(Object owner, NewGiftFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResult(int code, String message, Object... data) {
        fragment.giftListView.onRefreshComplete();
        if (code != 0) {
            ToastHelper.show(fragment.getActivity(), message);
            return;
        }
        fragment.giftPackages = (List<GuildGiftPackage>) data[0];
        fragment.cachedGiftPackages = ServiceLocator.get(GiftPackageService.class).getMyGuildGiftPackageList();
        fragment.loadData();
        fragment.displayMode = fragment.giftPackages.isEmpty() ? 0 : 1;
        fragment.noDataVisible();
    }
}
