package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.rennonix.ga.client.WelcomeActivity;
import com.rennonix.ga.client.splash.SplashActivity;
import com.rennonix.ga.stub.AppServer;

/**
 * Opens the app's screens. A screen that another part of the app declares is opened by its action
 * (the manifest's intent filter of that screen answers it).
 */
public final class IntentRouter {

    public static final String ACTION_HOME = "com.rennonix.ga.action.HOME";
    public static final String ACTION_SIGN_IN = "com.rennonix.ga.action.SIGN_IN";
    public static final String ACTION_SIGN_UP = "com.rennonix.ga.action.SIGN_UP";
    public static final String ACTION_CHANNEL = "com.rennonix.ga.action.CHANNEL";
    public static final String EXTRA_CHANNEL_ID = "com.rennonix.ga.extra.channel_id";

    private IntentRouter() {
    }

    private static void open(Context context, Intent intent) {
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Sign-in starts at the welcome screen. */
    public static void toLogin(Context context) {
        open(context, new Intent(context, WelcomeActivity.class));
    }

    public static void toSignIn(Context context) {
        open(context, new Intent(ACTION_SIGN_IN));
    }

    public static void toSignUp(Context context) {
        open(context, new Intent(ACTION_SIGN_UP));
    }

    public static void toHome(Context context) {
        toHomeWithExtras(context, null);
    }

    public static void toHomeWithExtras(Context context, Bundle extras) {
        Intent intent = new Intent(ACTION_HOME);
        if (extras != null) {
            intent.putExtras(extras);
        }
        open(context, intent);
    }

    public static void openChannel(Context context, int channelId) {
        open(context, new Intent(ACTION_CHANNEL).putExtra(EXTRA_CHANNEL_ID, channelId));
    }

    /** The forced upgrade downloads the new version from the server's download page. */
    public static void toForceUpgrade(Context context) {
        open(context, new Intent(Intent.ACTION_VIEW, Uri.parse(AppServer.get().httpBaseUrl() + "/upgrade")));
    }

    /**
     * A launch with an action: the splash screen goes on to sign-in or home, carrying the URL
     * that the intent opens (a link into the app), if any.
     */
    public static void dispatchIntent(Activity activity, Intent intent) {
        if (activity instanceof SplashActivity) {
            SplashActivity.navigateNext((SplashActivity) activity, intent.getDataString());
        } else {
            toHomeWithExtras(activity, intent.getExtras());
        }
    }
}
