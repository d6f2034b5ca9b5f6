package unnamed;

/**
 * Where a game's download stands on a game card: running, done (the game can be opened) or failed.
 */
public enum LoadState {
    LOADING(ButtonStatus.LOADING), LOADED(ButtonStatus.LOADED), FAIL(ButtonStatus.FAIL);

    public final ButtonStatus buttonStatus;

    LoadState(ButtonStatus buttonStatus) {
        this.buttonStatus = buttonStatus;
    }
}
