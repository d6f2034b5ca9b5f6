package unnamed;

/**
 * The kinds of view a pull-to-refresh view pulls.
 */
public final class ViewTypes {

    /** A vertical list. */
    public static final int LIST = 0;

    private ViewTypes() {
    }
}
