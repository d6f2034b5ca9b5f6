/*
 * Shows the recent conversations from RecentChatService as one text row each, and keeps them
 * current while the fragment is resumed. onCreateView builds the list and adapter. onResume
 * registers with EventCenter, shows the service's cached copy, then asks the server to reload;
 * that answer fires onRecentChatsChanged, which redraws. onPause unregisters, so no redraw happens
 * while paused.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The message page's first tab: the user's recent conversations, each with its last message and
 * unread count; a tap opens the other user's page.
 */
public class RecentChatFragment extends Fragment implements IRecentChatEvent {

    private ArrayAdapter<String> adapter;
    /**
     * Holds the RecentChat rows in the adapter's order, because the adapter holds only display
     * strings; a tap maps its row position back to the account here.
     */
    private final List<RecentChat> shown = new ArrayList<>();
    private TextView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.message_recent_chats, container, false);
        ListView list = (ListView) root.findViewById(R.id.message_recent_list);
        emptyView = (TextView) root.findViewById(R.id.message_recent_empty);
        // The empty view shows whenever the adapter has no rows, such as before the first load or
        // when the server sends no chats.
        list.setEmptyView(emptyView);
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) ->
                IntentRouter.toUserDetail(getActivity(), shown.get(position).account));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering comes before the reload so that the change event from loadRecentChats
        // reaches this fragment.
        EventCenter.addHandlerWithSource(this, this);
        // The cached list is shown at once so that the list is not blank while the request runs.
        show(ServiceLocator.get(RecentChatService.class).getRecentChats());
        ServiceLocator.get(RecentChatService.class).loadRecentChats(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventCenter.removeSource(this);
    }

    @Override
    public void onRecentChatsChanged() {
        // Guards against an event that arrives before onCreateView has made the adapter, since
        // show() calls adapter.clear().
        if (adapter != null) {
            show(ServiceLocator.get(RecentChatService.class).getRecentChats());
        }
    }

    private void show(List<RecentChat> chats) {
        shown.clear();
        shown.addAll(chats);
        adapter.clear();
        for (RecentChat chat : chats) {
            // For example, a chat with unread 3 uses the unread format with nickname, text and 3,
            // while unread 0 uses the read format with no count.
            adapter.add(chat.unread > 0 ? getString(R.string.message_chat_unread, chat.nickname, chat.text, chat.unread)
                    : getString(R.string.message_chat_read, chat.nickname, chat.text));
        }
        adapter.notifyDataSetChanged();
    }
}
