/*
 * Routes taps in the chat input bar by view id to the chat fragment. The text field reports focus,
 * two views send, two emoji views toggle the emoji panel, and two plugin views show or hide the
 * dialog helper.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

import com.rennonix.ga.R;
import com.rennonix.ga.client.channel.ChannelChattingFragment;

/**
 * The input bar: the text field, the send button, the emoji and plugin toggles.
 */
public class InputClickListener implements View.OnClickListener {

    private final ChannelChattingFragment fragment;

    public InputClickListener(ChannelChattingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.channel_input_edit) {
            ChannelChattingFragment.onInputFocused(fragment);
        } else if (id == R.id.channel_send_button || id == R.id.channel_send_view) {
            ChannelChattingFragment.sendMessage(fragment);
        } else if (id == R.id.channel_emoji_check || id == R.id.channel_emoji_button) {
            // A CheckBox flips its own state before its click listener runs, but the separate
            // emoji button does not. So the flip is done here by hand, and both paths reach
            // onEmojiToggled with the checkbox already in its new state.
            if (id == R.id.channel_emoji_button) {
                CheckBox emoji = (CheckBox) ChannelChattingFragment.getRootView(fragment).findViewById(R.id.channel_emoji_check);
                emoji.setChecked(!emoji.isChecked());
            }
            ChannelChattingFragment.onEmojiToggled(fragment);
        } else if (id == R.id.channel_plugin_check || id == R.id.channel_plugin_button) {
            // The plugin views toggle on the helper's own showing state, not on a checkbox.
            if (fragment.dialogHelper.isShowing()) {
                fragment.dialogHelper.hide();
            } else {
                fragment.dialogHelper.show();
            }
        }
    }
}
