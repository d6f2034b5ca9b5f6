package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.rennonix.ga.client.widget.summer.ProgressButton;

/**
 * Finds a game card's download button inside an area (the button is tagged with its game id)
 * and sets its state.
 */
public final class GameAreaViewHelper {

    private GameAreaViewHelper() {
    }

    /** The area's button of the game, or null when the area shows no such game. */
    public static ProgressButton findButton(int gameId, ViewGroup container) {
        View view = container == null ? null : container.findViewWithTag(gameId);
        return view instanceof ProgressButton ? (ProgressButton) view : null;
    }

    /** Moves the game's button from oldState to newState; a button in another state is left alone. */
    public static void applyButtonState(int gameId, ViewGroup container, int oldState, int newState) {
        ProgressButton button = findButton(gameId, container);
        if (button != null && button.getStatus() == oldState) {
            button.setStatus(newState);
        }
    }

    /** Sets the game's button to the state and returns it (null when the area shows no such game). */
    public static ProgressButton applyLoadState(int gameId, ViewGroup container, LoadState state) {
        ProgressButton button = findButton(gameId, container);
        if (button != null) {
            button.setStatus(state.buttonStatus.value);
        }
        return button;
    }
}
