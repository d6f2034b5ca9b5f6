package unnamed;

import android.view.View;

import com.rennonix.ga.client.guild.giftpackage.MyGiftPackageFragment;

import java.util.List;

/**
 * The user's serials from the server: added to the gifts loaded since the page resumed, which the list then
 * shows; with none loaded the page shows the guild hint. A failure shows the retry view and the
 * server's message.
 */
public class GiftSerialsCallback extends ShareCallback {

    private final MyGiftPackageFragment fragment;

    public GiftSerialsCallback(Object owner, MyGiftPackageFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    /** Keeps the server's list on the page and gives back the gifts it adds. */
    @SuppressWarnings("unchecked")
    protected List store(MyGiftPackageFragment fragment, List data) {
        return MyGiftPackageFragment.setGiftSerials(fragment, data);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResult(int code, String message, Object... data) {
        fragment.showLoading(false);
        if (code != 0) {
            fragment.updateEmptyView(true);
            ToastHelper.show(fragment.getActivity(), message);
            return;
        }
        List loaded = MyGiftPackageFragment.getLoadedGifts(fragment);
        loaded.addAll(store(fragment, (List) data[0]));
        MyGiftPackageFragment.getAdapter(fragment).setData(loaded);
        MyGiftPackageFragment.getAdapter(fragment).notifyDataSetChanged();
        fragment.updateEmptyView(false);
        if (loaded.isEmpty()) {
            MyGiftPackageFragment.showGuildState(fragment);
        } else {
            MyGiftPackageFragment.getInGuildLayout(fragment).setVisibility(View.GONE);
            MyGiftPackageFragment.getNotInGuildLayout(fragment).setVisibility(View.GONE);
        }
    }
}
