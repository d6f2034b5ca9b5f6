package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * An input's text: the screen's action button is enabled while it is not empty, and the clear
 * button shows while the input is focused and not empty.
 */
public class ClearableInputWatcher implements TextWatcher {

    private final View actionButton;
    private final View input;
    private final View clearButton;

    protected ClearableInputWatcher(View actionButton, View input, View clearButton) {
        this.actionButton = actionButton;
        this.input = input;
        this.clearButton = clearButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        actionButton.setEnabled(s.length() > 0);
        boolean show = s.length() > 0 && input.isFocused();
        clearButton.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }
}
