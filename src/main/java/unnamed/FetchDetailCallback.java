/*
 * Handles the server's answer about who fetched a red gift package: a failure toasts the server's
 * message and leaves the screen unchanged, a success stores the detail in the fragment and updates
 * its list and count views.
 */
package unnamed;

import com.rennonix.ga.client.guild.giftpackage.RedGiftPackageFetchDetailFragment;
import com.rennonix.ga.model.giftpkg.RedGiftPackageFetchDetail;

/** Who fetched the red gift package, from the server: the list and its counts show it. */
public class FetchDetailCallback extends ShareCallback {

    private final RedGiftPackageFetchDetailFragment fragment;

    public FetchDetailCallback(Object owner, RedGiftPackageFetchDetailFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        if (code != 0) {
            ToastHelper.show(fragment.getActivity(), message);
            return;
        }
        RedGiftPackageFetchDetail detail = RedGiftPackageFetchDetailFragment.setFetchDetail(fragment, (RedGiftPackageFetchDetail) data[0]);
        // The adapter gets the new accounts before notifyDataSetChanged, so the list redraws from
        // them; the count views are refreshed after that.
        RedGiftPackageFetchDetailFragment.adapterOf(fragment).setData(detail.fetchAccountList);
        RedGiftPackageFetchDetailFragment.adapterOf(fragment).notifyDataSetChanged();
        RedGiftPackageFetchDetailFragment.refreshCountViews(fragment);
    }
}
