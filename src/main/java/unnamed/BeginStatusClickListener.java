package unnamed;

import android.view.View;

import com.rennonix.ga.client.home.game.recommand.GameHandlerButton;

/** A tap on the status button of a game that is not finished: records the tap and opens the game. */
public class BeginStatusClickListener implements View.OnClickListener {

    private final GameHandlerButton button;
    private final GameItemModel item;

    public BeginStatusClickListener(GameHandlerButton button, GameItemModel item) {
        this.button = button;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        GameHandlerButton.recordSetupClick(button, item);
    }
}
