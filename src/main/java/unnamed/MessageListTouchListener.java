/*
 * Hides the chatting fragment's input panel as soon as a finger lands on the message list. It
 * returns false, so the list still scrolls and its rows still get taps.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.rennonix.ga.client.channel.ChannelChattingFragment;

/**
 * A touch on the message list closes the input panel.
 */
public class MessageListTouchListener implements View.OnTouchListener {

    private final ChannelChattingFragment fragment;

    public MessageListTouchListener(ChannelChattingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN is checked, so one gesture hides the panel once.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ChannelChattingFragment.hideInputPanelOf(fragment);
        }
        return false;
    }
}
