package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Hands each change of an input's text to its listener.
 */
public class ListenableTextWatcher implements TextWatcher {

    /** Told the input's new text. */
    public interface Listener {
        void onTextChanged(String text);
    }

    public Listener listener;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (listener != null) {
            listener.onTextChanged(s.toString());
        }
    }
}
