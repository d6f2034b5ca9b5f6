/*
 * Handles the answer to a request for a page of official messages on the game circles message
 * page. The loading flag and the header spinner are cleared before the code is checked, so a
 * failure also stops them. A success merges the page into the fragment's message list and sorts
 * it. It then moves the fragment's offset, total and page index forward before the adapter
 * redraws.
 */
package unnamed;

import com.rennonix.ga.client.gamecircles.MainPageGameCirclesMessageFragment;

import java.util.Collections;
import java.util.List;

/**
 * A page of the official messages came: new ones join the list in chat order, the next request
 * starts after them and the total is kept; the header's loading ends. A failure is toasted.
 */
public class PublicSetHistoryCallback extends HistoryRequest {

    private final MainPageGameCirclesMessageFragment fragment;

    public PublicSetHistoryCallback(Object owner, MainPageGameCirclesMessageFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(int code, String message, Object... data) {
        MainPageGameCirclesMessageFragment.setLoading(fragment, false);
        if (MainPageGameCirclesMessageFragment.getListView(fragment) != null) {
            MainPageGameCirclesMessageFragment.getListView(fragment).setHeaderLoading(false);
        }
        if (code != 0) {
            ToastUtil.showToast(fragment.getActivity(), message);
            return;
        }
        List<ChatMessage> messages = MainPageGameCirclesMessageFragment.getMessageList(fragment);
        // A received message is dropped if any held message has the same msgId; the inner loop
        // scans the whole list without stopping early.
        for (ChatMessage received : (List<ChatMessage>) data[0]) {
            boolean known = false;
            for (ChatMessage old : messages) {
                known |= old.msgId == received.msgId;
            }
            if (!known) {
                messages.add(received);
            }
        }
        Collections.sort(messages, MainPageGameCirclesMessageFragment.getComparator(fragment));
        // The next request starts at the merged list's size, e.g. 20 held plus 5 new gives 25, so
        // duplicates dropped above are not counted.
        fragment.historyOffset = messages.size();
        fragment.messageCount = (Integer) data[1];
        MainPageGameCirclesMessageFragment.setPageIndex(fragment, MainPageGameCirclesMessageFragment.getPageIndex(fragment) + 1);
        if (MainPageGameCirclesMessageFragment.getAdapter(fragment) != null) {
            MainPageGameCirclesMessageFragment.getAdapter(fragment).notifyDataSetChanged();
        }
    }
}
