package unnamed;

import android.view.View;

import com.rennonix.ga.client.goddess.dialog.GameChosenDialogFragment;

/** The game chooser's search input: the keyboard goes once the input loses focus. */
public class SearchFocusChangeListener implements View.OnFocusChangeListener {

    private final GameChosenDialogFragment dialog;

    public SearchFocusChangeListener(GameChosenDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            KeyboardUtils.hideSoftInput(dialog.getActivity(), v);
        }
    }
}
