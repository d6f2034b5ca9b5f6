package unnamed;

import com.rennonix.ga.client.channel.ChannelChattingFragment;
import com.rennonix.ga.client.widget.present.ReceiveHistoryView;
import com.rennonix.ga.model.user.PresentItemModel;
import com.rennonix.ga.model.user.ReceivePresentItem;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

/**
 * The presents given in a room: the last few show as lines ("Bob 送给 Alice 玫瑰 x3"); each new one
 * plays its effect through the callback, one after the other.
 */
public class PresentHistoryHelper {

    /** Plays a present's effect; null when none could be played. */
    public interface Callback {
        PresentAnimationHandle onPlay(ReceivePresentItem item);
    }

    private static final int MAX_LINES = 3;

    private final ChannelChattingFragment fragment;
    private final ReceiveHistoryView historyView;
    private final List<ReceivePresentItem> history = new ArrayList<>();
    private final Queue<ReceivePresentItem> pending = new ArrayDeque<>();
    private PresentAnimationHandle playing;
    public Callback callback;

    public PresentHistoryHelper(ChannelChattingFragment fragment, ReceiveHistoryView historyView, int channelId) {
        this.fragment = fragment;
        this.historyView = historyView;
    }

    public void add(ReceivePresentItem item) {
        history.add(item);
        while (history.size() > MAX_LINES) {
            history.remove(0);
        }
        refresh();
        pending.add(item);
        playNext();
    }

    private void playNext() {
        if ((playing != null && playing.isRunning()) || callback == null) {
            return;
        }
        ReceivePresentItem item = pending.poll();
        if (item == null) {
            return;
        }
        playing = callback.onPlay(item);
        if (playing == null) {
            playNext();
        } else {
            playing.setEndListener(this::playNext);
        }
    }

    /** Shows the history lines again. */
    public void refresh() {
        List<CharSequence> lines = new ArrayList<>();
        for (ReceivePresentItem item : history) {
            PresentItemModel model = ServiceLocator.getPresentManager().getPresentItemInfo(item.itemId);
            lines.add(fragment.getString(com.rennonix.ga.R.string.channel_present_line, item.fromNick, item.targetNick,
                    model == null ? "" : model.name, item.count));
        }
        historyView.setLines(lines);
    }
}
