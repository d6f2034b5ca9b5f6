package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Hands each change of the phone number to its callback (none while callback is null).
 */
public class PhoneTextWatcher implements TextWatcher {

    public PhoneTextChangeCallback callback;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (callback != null) {
            callback.onPhoneChanged(s.toString());
        }
    }
}
