/*
 * Drives NotifyService under Robolectric. With the needed permissions, it starts and binds
 * ConnectionService and stores the bound interface. After a disconnect it starts and binds again,
 * unless it was marked as exiting; without the permissions it does neither. setUp registers the
 * NetworkReceiverCenter singleton as the binder returned for ConnectionService, so getNetService
 * can be compared to it by identity. A third test shows states passed to the service's own binder
 * reaching handlers registered in EventCenter.
 */
package com.rennonix.ga.service.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.net.service.ConnectionService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConnectionListener;
import unnamed.NetworkReceiverCenter;

@RunWith(RobolectricTestRunner.class)
public class NotifyServiceTest {

    private Application app;
    private ComponentName connectionName;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The same component name registers the returned binder and is passed with the disconnect
        // callbacks.
        connectionName = new ComponentName(app, ConnectionService.class);
        // What ConnectionService hands out when bound.
        shadowOf(app).setComponentNameAndServiceForBindService(connectionName, NetworkReceiverCenter.getInstance());
    }

    /**
     * These three permissions are what the passing tests grant; the test that grants none expects
     * nothing started or bound.
     */
    private void grantPermissions() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static boolean startedConnectionService(Intent intent) {
        // True only for a non-null intent whose component names ConnectionService.
        return intent != null && ConnectionService.class.getName().equals(intent.getComponent().getClassName());
    }

    @Test
    public void bindsConnectionServiceAndRebindsAfterADisconnectUnlessExiting() {
        grantPermissions();
        NotifyService service = Robolectric.buildService(NotifyService.class).create().get();

        // Creating the service is enough to start ConnectionService and to bind to it, with the
        // service itself as the connection.
        assertTrue(startedConnectionService(shadowOf(app).getNextStartedService()));
        assertTrue(shadowOf(app).getBoundServiceConnections().contains(service));
        // The connection callback is posted to the main looper, so getNetService stays unset until
        // the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(NetworkReceiverCenter.getInstance(), NotifyService.getNetService());

        // Clearing the started list lets the next check see only what the disconnect triggers.
        shadowOf(app).clearStartedServices();
        service.onServiceDisconnected(connectionName);
        // A disconnect clears the stored interface at once, before any rebind happens.
        assertNull(NotifyService.getNetService());
        assertTrue(startedConnectionService(shadowOf(app).getNextStartedService()));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(NetworkReceiverCenter.getInstance(), NotifyService.getNetService());

        // After markExiting, a disconnect neither starts the service again nor restores the
        // interface.
        NotifyService.markExiting(service);
        shadowOf(app).clearStartedServices();
        service.onServiceDisconnected(connectionName);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedService());
        assertNull(NotifyService.getNetService());
    }

    @Test
    public void withoutPhoneAndStoragePermissionNothingIsStartedOrBound() {
        NotifyService service = Robolectric.buildService(NotifyService.class).create().get();

        assertNull(shadowOf(app).getNextStartedService());
        assertFalse(shadowOf(app).getBoundServiceConnections().contains(service));
    }

    @Test
    public void itsBinderRelaysTheNetSidesStatesToConnectionHandlers() {
        grantPermissions();
        List<Integer> states = new ArrayList<>();
        // The method reference records every state the handler receives, in order.
        IConnectionEvent handler = states::add;
        // Registered before the service is created, so states emitted during create, bind and
        // unbind are captured too; the finally block removes it so later tests do not feed it.
        EventCenter.addHandler(handler);
        try {
            ServiceController<NotifyService> controller = Robolectric.buildService(NotifyService.class).create();
            IBinder binder = controller.get().onBind(new Intent());
            controller.get().onUnbind(new Intent());
            ((ConnectionListener) binder.queryLocalInterface(ConnectionListener.DESCRIPTOR)).onConnectionStateChange(2);

            // The relayed 2 comes last, after the two states produced by the service's own
            // lifecycle calls.
            assertEquals(List.of(4, 3, 2), states);
        } finally {
            EventCenter.removeSource(handler);
        }
    }
}
