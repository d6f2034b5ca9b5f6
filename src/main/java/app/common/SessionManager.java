package app.common;

import unnamed.ServiceLocator;

/**
 * The signed-in session as the app's start sees it.
 */
public final class SessionManager {

    private SessionManager() {
    }

    /** Has the session read afresh from the server before the start routes by it. */
    public static void prepare() {
        ServiceLocator.getUserSession().refresh();
    }

    /** Shows a short message to the signed-in user. */
    public static void showToast(android.content.Context context, String message) {
        android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_SHORT).show();
    }
}
