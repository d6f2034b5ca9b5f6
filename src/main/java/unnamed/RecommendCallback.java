package unnamed;

import android.content.Context;

import com.rennonix.ga.client.user.channel.search.UserChannelSearchHomeFragment;

/**
 * A page of recommended rooms came for the room search's home: the pull-to-refresh spinner
 * stops, the next request asks for the following page, whether more follow is kept, and the list
 * shows them; a failure is shown.
 */
public class RecommendCallback extends ShareCallback {
    private final UserChannelSearchHomeFragment fragment;
    private final Context context;

    public RecommendCallback(UserChannelSearchHomeFragment fragment, Context context) {
        super(fragment);
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        fragment.refreshLayout.setRefreshing(false);
        if (code != 0) {
            if (context != null) {
                ToastUtil.showToast(context, message);
            }
            return;
        }
        fragment.page++;
        fragment.hasMore = (Boolean) data[1];
        UserChannelSearchHomeFragment.refreshItems(fragment);
    }
}
