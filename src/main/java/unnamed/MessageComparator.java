package unnamed;

import com.rennonix.ga.client.gamecircles.MainPageGameCirclesMessageFragment;
import com.rennonix.ga.client.gamecircles.notice.SimpleOfficialMessageFragment;

import java.util.Comparator;

/**
 * Orders a chat's messages as a chat shows them: oldest first (by time, then id).
 */
public class MessageComparator implements Comparator<ChatMessage> {

    public MessageComparator(MainPageGameCirclesMessageFragment fragment) {
    }

    public MessageComparator(SimpleOfficialMessageFragment fragment) {
    }

    @Override
    public int compare(ChatMessage a, ChatMessage b) {
        if (a.time != b.time) {
            return a.time < b.time ? -1 : 1;
        }
        return Integer.compare(a.msgId, b.msgId);
    }
}
