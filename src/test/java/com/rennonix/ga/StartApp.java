package com.rennonix.ga;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * The start command (see README): runs the app from its launcher intent, as a tap on its icon
 * would, grants the permissions it asks for as a user would, and prints each screen it reaches:
 * the activity, its visible texts and controls. The server stand-in is seeded from the file that
 * -Dga.server.seed names. It also does the host's part for services: each service the app starts
 * or binds comes up as Android would bring it up (Robolectric's real bound services), so the app's
 * connection layer runs during the start.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private static final int MAX_SCREENS = 10;

    private static final String HOST_BINDING = "startApp.hostBinding";

    /** The host's own binding of each service the app started, which keeps it up as a started service. */
    private final Map<ComponentName, ServiceConnection> startedServices = new HashMap<>();
    private int startId;

    @Test
    public void start() {
        System.setProperty("robolectric.bindRealServices", "true");
        try {
            // the host's media player plays each media file (the first-run guide's video) for 12 s
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(12000, 0));
            Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            for (int screen = 0; intent != null && screen < MAX_SCREENS; screen++) {
                intent = run(intent);
            }
        } finally {
            System.clearProperty("robolectric.bindRealServices");
        }
    }

    /** Shows one screen and returns the next one it opens, or null. */
    private Intent run(Intent intent) {
        ComponentName component = resolve(intent);
        if (component == null) {
            System.out.println("== route " + intent.getAction() + " " + intent.getExtras()
                    + " (no screen in this build answers it)");
            return null;
        }
        Class<? extends Activity> type;
        try {
            type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Activity activity = Robolectric.buildActivity(type, intent.setComponent(component)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        print(activity);
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.PermissionsRequest answered = null;
        for (int step = 0; step < 20; step++) {
            Intent next = shadow.getNextStartedActivity();
            if (next != null && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                return next;
            }
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            if (request != null && request != answered) {
                answered = request;
                System.out.println("   (the user grants " + String.join(", ", request.requestedPermissions) + ")");
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                int[] granted = new int[request.requestedPermissions.length];
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            }
            runServices();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        return null;
    }

    /**
     * Runs each service the app started since the last look, as Android would: created once (through
     * a binding of the host's own, so that the app's binds reach the same instance), then handed
     * the start. Binds bring their services up themselves.
     */
    private void runServices() {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            ComponentName component = started.getComponent();
            if (component == null || started.hasExtra(HOST_BINDING)) {
                continue;
            }
            if (!startedServices.containsKey(component)) {
                ServiceConnection keep = new ServiceConnection() {
                    @Override
                    public void onServiceConnected(ComponentName name, IBinder service) {
                    }

                    @Override
                    public void onServiceDisconnected(ComponentName name) {
                    }
                };
                startedServices.put(component, keep);
                app.bindService(new Intent().setComponent(component).putExtra(HOST_BINDING, true), keep,
                        Context.BIND_AUTO_CREATE);
                shadowOf(Looper.getMainLooper()).idle();
            }
            service(component).onStartCommand(started, 0, ++startId);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The instance that Robolectric's real bound services made for the component. */
    private static Service service(ComponentName component) {
        Object bound = ReflectionHelpers.getField(Shadow.extract(ShadowInstrumentation.getInstrumentation()), "realBoundServices");
        Map<?, ?> records = ReflectionHelpers.getField(bound, "records");
        return ReflectionHelpers.getField(records.get(component), "service");
    }

    private static ComponentName resolve(Intent intent) {
        if (intent.getComponent() != null) {
            return intent.getComponent();
        }
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        return info == null ? null : new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
    }

    private static void print(Activity activity) {
        System.out.println("== screen " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), "   ");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof Button) {
            System.out.println(indent + "[button] " + ((Button) view).getText());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + "text: " + ((TextView) view).getText());
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            System.out.println(indent + "[image]");
        } else if (view.isClickable()) {
            System.out.println(indent + "[control] " + view.getClass().getSimpleName());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
