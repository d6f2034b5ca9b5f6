/*
 * Keeps the registration activity's groupName equal to the name field's text after every edit.
 * Only afterTextChanged does any work.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.rennonix.ga.client.group.interest.InterestGroupRegistrationActivity;

/** Typing the name on the form: it becomes the group's name. */
public class GroupNameTextWatcher implements TextWatcher {

    private final InterestGroupRegistrationActivity activity;

    public GroupNameTextWatcher(InterestGroupRegistrationActivity activity) {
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
        // Leading and trailing spaces are dropped, so a name of only spaces is stored as an empty
        // string.
        activity.groupName = s.toString().trim();
    }
}
