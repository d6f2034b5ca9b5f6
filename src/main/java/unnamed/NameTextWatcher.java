/*
 * Toggles the group name page's clear button from the field's length after each edit; the two
 * earlier callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.rennonix.ga.client.group.interest.InterestGroupNameActivity;

/**
 * Typing the group's name: the clear button shows while there is a name.
 */
public class NameTextWatcher implements TextWatcher {

    private final InterestGroupNameActivity activity;

    public NameTextWatcher(InterestGroupNameActivity activity) {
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
        // GONE rather than INVISIBLE, so an empty field gives back the button's space; any
        // character, even a space, shows it.
        activity.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
