/*
 * Forwards the text of an input, after each change, to a settable callback as a String.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Hands each change of the sign-up phone input to its callback.
 */
public class VerifyCodeWatcher implements TextWatcher {

    /**
     * Public and may be null; changes made while it is null are not delivered later.
     */
    public CodeCallback callback;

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
