package unnamed;

import android.view.View;

import com.rennonix.ga.client.gamecircles.notice.GameCircleTopicMessageFragment;

/**
 * A page of the user's topic messages came: the list grows by it (or says there are none), the
 * newest message seen is marked read, and the footer ends a list that has no more pages.
 */
public class MessageCallback extends ShareCallback {

    private final GameCircleTopicMessageFragment fragment;

    public MessageCallback(Object owner, GameCircleTopicMessageFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        fragment.isLoading = false;
        if (code != 0) {
            ToastUtil.showError(fragment.getActivity(), code, message);
            return;
        }
        MessageList page = (MessageList) data[0];
        GameCircleTopicMessageFragment.setMessageList(fragment, page);
        MessageAdapter adapter = GameCircleTopicMessageFragment.getAdapter(fragment);
        adapter.addAll(page.messages);
        if (adapter.getCount() == 0) {
            GameCircleTopicMessageFragment.showEmptyView(fragment);
            return;
        }
        GameCircleTopicMessageFragment.getEmptyLayout(fragment).setVisibility(View.GONE);
        if (!page.messages.isEmpty() && page.messages.get(0).msgId > fragment.serverMsgId) {
            fragment.serverMsgId = page.messages.get(0).msgId;
            fragment.markRead();
        }
        if (!page.hasMore) {
            GameCircleTopicMessageFragment.clearHasMore(fragment);
            if (GameCircleTopicMessageFragment.isShowFooter(fragment)) {
                GameCircleTopicMessageFragment.getFooterView(fragment).setText("没有更多消息了");
                ToastUtil.setVisible(GameCircleTopicMessageFragment.getFooterView(fragment));
            }
        }
    }
}
