package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Hands each change of an input's text to its callback.
 */
public class InputTextWatcher implements TextWatcher {

    public InputCallback callback;

    public InputTextWatcher() {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (callback != null) {
            callback.onTextChanged(s.toString());
        }
    }
}
