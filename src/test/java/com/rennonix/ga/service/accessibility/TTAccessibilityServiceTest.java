/*
 * Tests that the accessibility service is declared in the manifest with the bind permission and
 * its metadata. It also checks that on create the service goes foreground, starts a companion
 * service that stops itself, and accepts window events, including a null one.
 */
package com.rennonix.ga.service.accessibility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.view.accessibility.AccessibilityEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TTAccessibilityServiceTest {

    @Test
    public void isDeclaredAsAnAccessibilityServiceAndGoesForeground() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // `GET_META_DATA` is needed, because without it `metaData` would not be filled in.
        ServiceInfo info = app.getPackageManager().getServiceInfo(
                new ComponentName(app, TTAccessibilityService.class), PackageManager.GET_META_DATA);
        assertEquals(Manifest.permission.BIND_ACCESSIBILITY_SERVICE, info.permission);
        assertNotNull(info.metaData.get("android.accessibilityservice"));

        TTAccessibilityService service = Robolectric.buildService(TTAccessibilityService.class).create().get();

        // Creating the service puts it in the foreground with notification id 999.
        assertEquals(999, shadowOf(service).getLastForegroundNotificationId());
        // The companion takes the foreground notification away.
        assertEquals(TTAccessibilityService$Shadow.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The companion stops itself as soon as it is created.
        TTAccessibilityService$Shadow companion =
                Robolectric.buildService(TTAccessibilityService$Shadow.class).create().get();
        assertEquals(true, shadowOf(companion).isStoppedBySelf());
    }

    @Test
    public void takesWindowEventsAndDropsANullOne() {
        TTAccessibilityService service = Robolectric.buildService(TTAccessibilityService.class).create().get();
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName("com.example.game");
        service.onAccessibilityEvent(event);
        service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_CLICKED));
        service.onAccessibilityEvent(null);
    }
}
