package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.rennonix.ga.client.user.info.AddFriendVerifyActivity;

/**
 * Follows the verification message being typed: the counter shows its length against the
 * 15-character limit, e.g. "9/15".
 */
public class VerifyTextWatcher implements TextWatcher {

    private final AddFriendVerifyActivity activity;

    public VerifyTextWatcher(AddFriendVerifyActivity activity) {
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
        activity.counter.setText(s.length() + "/15");
    }
}
