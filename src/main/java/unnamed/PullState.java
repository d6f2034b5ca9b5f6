package unnamed;

/**
 * Where a pull of RepeatedPullToRefreshListView stands; the value is what a saved state keeps.
 */
public enum PullState {
    RESET(0), PULL_TO_REFRESH(1), RELEASE_TO_REFRESH(2), REFRESHING(3), PULL_TO_REPEATED(4),
    RELEASE_TO_REPEATED(5), REPEATED(6);

    public final int value;

    PullState(int value) {
        this.value = value;
    }

    /** The state saved as value; RESET for an unknown one. */
    public static PullState fromValue(int value) {
        for (PullState state : values()) {
            if (state.value == value) {
                return state;
            }
        }
        return RESET;
    }
}
