package app.common;

import unnamed.UserSession;

/** The signed-in user. */
public final class CurrentUser {

    private static final CurrentUser INSTANCE = new CurrentUser();

    private CurrentUser() {
    }

    public static CurrentUser getInstance() {
        return INSTANCE;
    }

    /** The signed-in user's uid, 0 when nobody is signed in. */
    public int getUid() {
        return UserSession.getUid();
    }
}
