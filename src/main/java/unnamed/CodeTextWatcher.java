package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.rennonix.ga.client.user.VerifyCodeFragment;

/**
 * The code input: next is enabled once a whole code (4 digits or more) is typed.
 */
public class CodeTextWatcher implements TextWatcher {

    private final VerifyCodeFragment fragment;

    public CodeTextWatcher(VerifyCodeFragment fragment) {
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
        fragment.nextButton.setEnabled(s.toString().trim().length() >= 4);
    }
}
