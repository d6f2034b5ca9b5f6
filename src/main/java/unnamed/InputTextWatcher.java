package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.rennonix.ga.client.channel.ChannelChattingFragment;

/**
 * Watches an input. Without a room screen it hands each change of the text to its callback; in a
 * room's screen, sending is possible once the input holds text.
 */
public class InputTextWatcher implements TextWatcher {

    public InputCallback callback;
    private ChannelChattingFragment fragment;

    public InputTextWatcher() {
    }

    public InputTextWatcher(ChannelChattingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (fragment != null) {
            boolean hasText = s.toString().trim().length() > 0;
            ChannelChattingFragment.getSendView(fragment).setEnabled(hasText);
            ChannelChattingFragment.getSendButton(fragment).setEnabled(hasText);
        }
        if (callback != null) {
            callback.onTextChanged(s.toString());
        }
    }
}
