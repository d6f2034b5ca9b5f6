package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.rennonix.ga.client.channel.ChannelChattingFragment;

/**
 * Sending is possible once the input holds text.
 */
public class InputTextWatcher implements TextWatcher {

    private final ChannelChattingFragment fragment;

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
        boolean hasText = s.toString().trim().length() > 0;
        ChannelChattingFragment.getSendView(fragment).setEnabled(hasText);
        ChannelChattingFragment.getSendButton(fragment).setEnabled(hasText);
    }
}
