/*
 * Scrolls the chat's message list to its end so the newest message stays visible while the
 * keyboard is up.
 */
package unnamed;

import android.widget.ListView;

import com.rennonix.ga.client.channel.ChannelChattingFragment;

/**
 * The keyboard is up: the newest message stays in sight.
 */
public class KeyboardShownRunnable implements Runnable {

    private final ChannelChattingFragment fragment;

    public KeyboardShownRunnable(ChannelChattingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ListView list = ChannelChattingFragment.getMessageList(fragment);
        // Position getCount() is one past the last row, so with 10 messages it asks for index 10
        // and the list goes to the bottom.
        list.setSelection(list.getCount());
    }
}
