package unnamed;

import android.view.View;

import com.rennonix.ga.client.home.game.recommand.GameHandlerButton;

/** The user kept the download for later: the confirmation is gone. */
public class DialogCancelListener2 implements View.OnClickListener {

    private final GameHandlerButton button;

    public DialogCancelListener2(GameHandlerButton button) {
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        if (button.dialogFragment != null) {
            button.dialogFragment.dismiss();
            button.dialogFragment = null;
        }
    }
}
