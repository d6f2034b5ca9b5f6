/*
 * Tests the connection service against a stub app server. Starting the service connects, and
 * starts and binds the notify service. The service then follows connectivity broadcasts,
 * disconnecting and reconnecting, and posts each state change to a handler registered with
 * EventCenter. When destroyed it unregisters its network and screen receivers. A separate test
 * checks that the keep-alive alarm receiver brings a dropped link back. `setUp` and `tearDown`
 * reset the server and add or remove the handler, so no state carries over between tests.
 */
package com.rennonix.ga.net.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.service.network.IConnectionEvent;
import com.rennonix.ga.service.network.NotifyService;
import com.rennonix.ga.stub.AppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConnectionState;
import unnamed.NetworkReceiverCenter;
import unnamed.NotifyBinderProvider;

@RunWith(RobolectricTestRunner.class)
public class ConnectionServiceTest {

    private Application app;
    private final List<Integer> states = new ArrayList<>();
    /**
     * Records every connection state the service reports, in order.
     */
    private final IConnectionEvent handler = states::add;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Resets the stub server so each test starts from the same state.
        AppServer.reset();
        // Marks these permissions as granted on the app's shadow, so permission checks report them
        // as held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // What NotifyService hands out when bound.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, NotifyService.class),
                NotifyBinderProvider.getNotifyBinderSharedInstance());
        // Registered before the service starts, so every reported state is recorded. It is removed
        // in `tearDown`.
        EventCenter.addHandler(handler);
    }

    @After
    public void tearDown() {
        EventCenter.removeSource(handler);
        AppServer.reset();
    }

    /**
     * Makes `active` the current network (null means offline), sends the broadcast the system
     * would send, and idles so the receivers run before the method returns.
     */
    private void changeNetwork(NetworkInfo active) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(active);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startsBringsUpTheProtocolAndFollowsTheNetwork() {
        ServiceController<ConnectionService> controller =
                Robolectric.buildService(ConnectionService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        // Online at start: the link to the server is up, and NotifyService was started and bound.
        assertNotNull(ConnectionService.getConnectionManager());
        assertTrue(AppServer.get().isConnected());
        assertEquals(ConnectionState.CONNECTED, ConnectionService.getConnectionManager().getState());
        // `getNextStartedService` consumes the start it returns, so it is read only once here.
        assertEquals(NotifyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertNotNull(ConnectionService.getConnectionListener());

        // The network goes: the link is dropped and the UI side is told.
        changeNetwork(null);
        assertFalse(AppServer.get().isConnected());

        // Screen-on while offline changes nothing; a network coming back reconnects.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppServer.get().isConnected());
        changeNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(AppServer.get().isConnected());
        // These are exactly the states received while the network went away and came back, and
        // nothing came from the screen-on broadcast.
        assertEquals(List.of(ConnectionState.DISCONNECTED, ConnectionState.CONNECTING, ConnectionState.CONNECTED), states);

        // After destroy, neither of the service's receivers is among the registered ones.
        controller.destroy();
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            assertNotSame(NetworkReceiverCenter.getInstance().connectivityReceiver, wrapper.getBroadcastReceiver());
            assertNotSame(NetworkReceiverCenter.getInstance().screenOnReceiver, wrapper.getBroadcastReceiver());
        }
    }

    @Test
    public void theKeepAliveAlarmReconnectsALostLink() {
        // Only `create` runs here, with no start command.
        Robolectric.buildService(ConnectionService.class).create();
        shadowOf(Looper.getMainLooper()).idle();
        AppServer.get().disconnect();

        // Calls the alarm receiver directly with an empty intent, as a fired alarm would.
        new ReceiverCenter.AlarmReceiver().onReceive(app, new Intent());

        assertTrue(AppServer.get().isConnected());
    }
}
