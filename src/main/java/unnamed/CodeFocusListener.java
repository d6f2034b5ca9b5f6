/*
 * Swaps the code input's background as its focus changes: the focused box drawable while the input
 * has focus, the plain input box once it loses focus.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.client.user.VerifyCodeFragment;

/**
 * The code input's focus: a focused input gets the highlighted box.
 */
public class CodeFocusListener implements View.OnFocusChangeListener {

    private final VerifyCodeFragment fragment;

    public CodeFocusListener(VerifyCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        fragment.codeInput.setBackgroundResource(hasFocus ? R.drawable.fish_ui_ios_edittext_focused : R.drawable.fish_uigc_input_box);
    }
}
