/*
 * Sends a pre-order for the item's game. On code 0 it marks the item pre-ordered and rebinds the
 * button with that item. Any other code shows the server's code and message as an error, and the
 * item is left unchanged.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.client.home.game.recommand.GameHandlerButton;

/** Pre-orders the game; once the server took it the button shows it pre-ordered. */
public class PreOrderClickListener implements View.OnClickListener {

    private final GameHandlerButton button;
    private final GameItemModel item;

    public PreOrderClickListener(GameHandlerButton button, GameItemModel item) {
        this.button = button;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        ServiceLocator.getGameManager().preOrderGame(item.gameId, new ShareCallback(button.activity) {
            @Override
            public void onResult(int code, String message, Object... data) {
                if (code == 0) {
                    // The flag is set before the rebind so the button is given the updated item.
                    item.preOrdered = true;
                    button.bindGameItem(item, button.activity);
                } else {
                    ToastUtil.showError(button.activity, code, message);
                }
            }
        });
    }
}
