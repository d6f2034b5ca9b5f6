package unnamed;

import android.view.View;

import com.rennonix.ga.client.user.FindPasswordFragment;

/**
 * The password recovery's phone input: the confirm button is enabled for an 11-digit phone, and
 * the clear button shows while the input is focused and not empty.
 */
public class InputCallback {

    private final FindPasswordFragment fragment;

    public InputCallback(FindPasswordFragment fragment) {
        this.fragment = fragment;
    }

    public void onTextChanged(String text) {
        fragment.confirmButton.setEnabled(text.trim().length() == 11);
        boolean show = !text.isEmpty() && fragment.phoneInput.isFocused();
        fragment.clearView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }
}
