package unnamed;

import com.rennonix.ga.base.events.EventCenter;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's recent conversations and their unread counts, as the server keeps them;
 * changes are told through IRecentChatEvent.
 */
public class RecentChatService {

    private final List<RecentChat> chats = new ArrayList<>();
    private int unreadCount;

    /** Reads the conversations, newest first; the callback gets the List of RecentChat. */
    public void loadRecentChats(ShareCallback callback) {
        ServerRequest.send("im.recent", null, callback, data -> {
            List<RecentChat> list = new ArrayList<>();
            JSONArray array = data.optJSONArray("chats");
            for (int i = 0; array != null && i < array.length(); i++) {
                list.add(new RecentChat(array.getJSONObject(i)));
            }
            synchronized (chats) {
                chats.clear();
                chats.addAll(list);
                unreadCount = data.optInt("unread");
            }
            EventCenter.notifyClients(IRecentChatEvent.class, "onRecentChatsChanged");
            return new Object[]{list};
        });
    }

    public List<RecentChat> getRecentChats() {
        synchronized (chats) {
            return new ArrayList<>(chats);
        }
    }

    /** The unread messages of all conversations, as last read. */
    public int getUnreadCount() {
        return unreadCount;
    }

    /** Marks every conversation read; the callback gets how many messages were unread (Integer). */
    public void ignoreUnread(ShareCallback callback) {
        ServerRequest.send("im.ignoreUnread", null, callback, data -> {
            loadRecentChats(null);
            return new Object[]{data.optInt("cleared")};
        });
    }
}
