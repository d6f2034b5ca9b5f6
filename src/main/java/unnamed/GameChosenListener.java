package unnamed;

import java.util.List;

/** The games chosen in the game chooser. */
public interface GameChosenListener {
    void onGameChosen(List<String> games);
}
