/*
 * Handles the answer to a tribe activity list request: it ends both loading indicators, then
 * toasts the server's message on a refusal or gives the list in data[0] to the fragment's adapter.
 */
package unnamed;

import com.rennonix.ga.client.guild.tribe.GuildTribeActivityListFragment;
import com.rennonix.ga.model.guild.GuildTribeActivityDetail;

import java.util.List;

/** The tribe activities answered: the loading stops and the list shows them (a refusal: its message). */
public class TribeActivityCallback extends ShareCallback {

    private final GuildTribeActivityListFragment fragment;

    public TribeActivityCallback(Object owner, GuildTribeActivityListFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(int code, String message, Object... data) {
        // Both indicators stop before the code check, so a refusal does not leave either one
        // running.
        fragment.loadingView.stopLoading();
        fragment.swipeRefreshLayout.setRefreshing(false);
        if (code != 0) {
            ToastUtil.showToast(fragment.getActivity(), message);
            return;
        }
        // On code 0, data[0] must be the list; the adapter copies it, and a null list empties the
        // rows.
        fragment.tribeAdapter.setData((List<GuildTribeActivityDetail>) data[0]);
    }
}
