package unnamed;

/**
 * The signed-in session, as a static read.
 */
public final class Session {

    private Session() {
    }

    /** The signed-in user's uid, 0 when nobody is signed in. */
    public static long getUid() {
        return ServiceLocator.getUserSession().getMyUid();
    }
}
