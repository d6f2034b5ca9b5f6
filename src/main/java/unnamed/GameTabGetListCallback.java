package unnamed;

import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.client.home.game.HomeGameTabFragment;

/**
 * The answer to the game tab's list request: on success the content shows; on failure the tab
 * offers a retry while it has no game to show, else it keeps showing what it had.
 */
public class GameTabGetListCallback extends ShareCallback {

    private final HomeGameTabFragment fragment;

    public GameTabGetListCallback(HomeGameTabFragment fragment, Object owner) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        View retry = fragment.loadingView.findViewById(R.id.retry_button);
        View spinner = fragment.loadingView.findViewById(R.id.loading_icon);
        if (code != 0 && HomeGameTabFragment.isAllGameListEmpty()) {
            fragment.topArea.setVisibility(View.VISIBLE);
            fragment.contentArea.setVisibility(View.GONE);
            fragment.loadingView.setVisibility(View.VISIBLE);
            spinner.setVisibility(View.GONE);
            retry.setVisibility(View.VISIBLE);
            ToastUtil.showToast(fragment.getActivity(), message);
            return;
        }
        spinner.setVisibility(View.VISIBLE);
        retry.setVisibility(View.GONE);
        fragment.loadingView.setVisibility(View.GONE);
        fragment.topArea.setVisibility(View.VISIBLE);
        fragment.contentArea.setVisibility(View.VISIBLE);
    }
}
