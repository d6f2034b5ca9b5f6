package unnamed;

import com.rennonix.ga.client.gamecircles.notice.SimpleOfficialMessageFragment;

import java.util.Collections;
import java.util.List;

/**
 * A page of the official account's messages came: new ones join the list in chat order, the
 * next request starts after them, and more are loaded only while some remain. The pull ends; a
 * failure is toasted.
 */
public class HistoryResultCallback extends HistoryRequest {

    private final SimpleOfficialMessageFragment fragment;

    public HistoryResultCallback(Object owner, SimpleOfficialMessageFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(int code, String message, Object... data) {
        SimpleOfficialMessageFragment.getListView(fragment).onRefreshComplete();
        if (code != 0) {
            ToastUtil.showToast(fragment.getActivity(), message);
            return;
        }
        List<ChatMessage> messages = SimpleOfficialMessageFragment.getMessages(fragment);
        for (ChatMessage received : (List<ChatMessage>) data[0]) {
            boolean known = false;
            for (ChatMessage old : messages) {
                known |= old.msgId == received.msgId;
            }
            if (!known) {
                messages.add(received);
            }
        }
        Collections.sort(messages, SimpleOfficialMessageFragment.getMessageComparator(fragment));
        fragment.startIndex = messages.size();
        SimpleOfficialMessageFragment.setNeedsLoad(fragment, messages.size() < (Integer) data[1]);
        SimpleOfficialMessageFragment.getMessageAdapter(fragment).notifyDataSetChanged();
    }
}
