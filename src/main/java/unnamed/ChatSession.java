package unnamed;

import com.rennonix.ga.base.events.EventCenter;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat the user has open: which account it is with, whether its screen is in front, and the
 * history of messages with an (official) account, asked from the server a page at a time.
 */
public class ChatSession {

    private String chatAccount;
    private boolean paused;

    public void startChat(String account) {
        chatAccount = account;
        paused = false;
    }

    public void pauseChat() {
        paused = true;
    }

    public void endChat() {
        chatAccount = null;
        paused = false;
    }

    /** The account of the open chat, or null. */
    public String getChatAccount() {
        return chatAccount;
    }

    public boolean isChatPaused() {
        return paused;
    }

    /** count messages of a public (official) account from offset, newest first. */
    public void getPublicSetHistory(String account, int count, int offset, ShareCallback callback) {
        getHistory(account, count, offset, callback);
    }

    public void getHistory(final String account, int count, int offset, final ShareCallback callback) {
        ServerRequest.send("official.history", ServerRequest.body("account", account, "count", count, "offset", offset),
                callback instanceof HistoryRequest && ((HistoryRequest) callback).isCancelled() ? null : callback, data -> {
                    List<ChatMessage> list = new ArrayList<>();
                    JSONArray array = data.optJSONArray("messages");
                    for (int i = 0; array != null && i < array.length(); i++) {
                        list.add(new ChatMessage(array.optJSONObject(i)));
                    }
                    EventCenter.notifyClients(IChatMessageEvent.class, "onChatMessagesChanged", account);
                    return new Object[]{list, data.optInt("total")};
                });
    }
}
