package unnamed;

import com.rennonix.ga.client.goddess.dialog.GameChosenDialogFragment;

/** A game of the game chooser's grid, and whether it is chosen. */
public class GameItem {

    public boolean selected;
    public String name;

    public GameItem(GameChosenDialogFragment dialog) {
    }
}
