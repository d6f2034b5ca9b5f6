package unnamed;

import com.rennonix.ga.client.gamecircles.notice.GameCircleTopicMessageFragment;

/**
 * A page of circle messages came: it is added to the list (an empty first page shows the empty
 * view), the newest message seen is marked read, and when no older ones remain the footer
 * says so. A failure is toasted.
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
            ToastUtil.showToast(fragment.getActivity(), message);
            return;
        }
        MessageList list = (MessageList) data[0];
        GameCircleTopicMessageFragment.setMessageList(fragment, list);
        MessageAdapter adapter = GameCircleTopicMessageFragment.getAdapter(fragment);
        adapter.addMessages(list.messages);
        if (adapter.getCount() == 0) {
            GameCircleTopicMessageFragment.showEmptyView(fragment);
            return;
        }
        GameCircleTopicMessageFragment.getEmptyLayout(fragment).setVisibility(android.view.View.GONE);
        if (!list.messages.isEmpty() && list.messages.get(0).msgId > fragment.serverMsgId) {
            fragment.serverMsgId = list.messages.get(0).msgId;
            fragment.markRead();
        }
        if (!list.hasMore) {
            GameCircleTopicMessageFragment.clearHasMore(fragment);
            if (GameCircleTopicMessageFragment.isShowFooter(fragment)) {
                GameCircleTopicMessageFragment.getFooterView(fragment).setText("没有更多消息了");
                ToastUtil.setVisible(GameCircleTopicMessageFragment.getFooterView(fragment));
            }
        }
    }
}
