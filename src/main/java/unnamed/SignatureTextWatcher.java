package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.rennonix.ga.client.user.info.ModifySigntureActivity;

/**
 * Follows the signature being typed: the counter shows its length against the 50-character limit
 * (e.g. "12/50"), and the first edit enables the title bar's confirm entry.
 */
public class SignatureTextWatcher implements TextWatcher {

    private final ModifySigntureActivity activity;

    public SignatureTextWatcher(ModifySigntureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.counter.setText(s.length() + "/50");
        if (activity.titleBar != null) {
            activity.titleBar.setRightEnabled(true);
        }
    }
}
