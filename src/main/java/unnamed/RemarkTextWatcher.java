package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.rennonix.ga.client.user.info.UserInfoModifyActivity;

/**
 * Follows the remark being typed: confirm is enabled only while the remark is not blank.
 */
public class RemarkTextWatcher implements TextWatcher {

    private final UserInfoModifyActivity activity;

    public RemarkTextWatcher(UserInfoModifyActivity activity) {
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
        activity.confirmButton.setEnabled(s.toString().trim().length() > 0);
    }
}
