/*
 * When the user agrees to download without Wi-Fi, closes the button's warning dialog and starts
 * the game download through GameHandlerButton with the same toast choice.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.client.home.game.recommand.GameHandlerButton;

/** The user agreed to download without Wi-Fi. */
public class DownloadConfirmListener2 implements View.OnClickListener {

    private final GameHandlerButton button;
    private final int gameId;
    private final boolean showToast;

    public DownloadConfirmListener2(GameHandlerButton button, int gameId, boolean showToast) {
        this.button = button;
        this.gameId = gameId;
        this.showToast = showToast;
    }

    @Override
    public void onClick(View v) {
        // The dialog may already be gone; clearing the field afterwards means the button no longer
        // holds a closed dialog.
        if (button.dialogFragment != null) {
            button.dialogFragment.dismiss();
            button.dialogFragment = null;
        }
        GameHandlerButton.downloadGame(button, gameId, showToast);
    }
}
