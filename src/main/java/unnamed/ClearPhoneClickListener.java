/*
 * Empties the phone number input of the phone binding screen when its clear button is tapped,
 * which runs that input's text watchers as an edit would.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.client.user.setting.bindingphone.BindingPhoneInputFragment;

/**
 * Clears the phone number.
 */
public class ClearPhoneClickListener implements View.OnClickListener {

    private final BindingPhoneInputFragment fragment;

    public ClearPhoneClickListener(BindingPhoneInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.phoneEdit.setText("");
    }
}
