/*
 * Runs the full StartApp launch against the signed-in seed, then checks that the network manager
 * follows connectivity changes and that AppServer refuses requests while there is no network.
 * afterNetwork sets the shadow ConnectivityManager's active network, broadcasts
 * CONNECTIVITY_ACTION and idles the main looper so the receivers run, then reads the state the app
 * now holds. tearDown clears the seed property and resets the server so nothing leaks into other
 * tests.
 */
package com.rennonix.ga;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.rennonix.ga.stub.AppServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import unnamed.NetworkState;
import unnamed.ServiceLocator;

/** The start command runs the services the app starts: the app is connected and follows the network. */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    @After
    public void tearDown() {
        System.clearProperty("ga.server.seed");
        AppServer.reset();
    }

    /**
     * Setting the active network alone does not notify the app; the broadcast and the looper idle
     * are what deliver the change.
     */
    private static NetworkState afterNetwork(NetworkInfo active) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(active);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        return ServiceLocator.getNetworkManager().getNetworkState();
    }

    @Test
    public void theStartedAppIsConnectedAndALostNetworkIsSeenAndRefused() throws Exception {
        System.setProperty("ga.server.seed", "seeds/signed-in.json");
        AppServer.reset();
        // StartApp starts the services the app launches, which is why a connected state exists
        // afterwards.
        new StartApp().start();
        assertEquals(NetworkState.CONNECTED, ServiceLocator.getNetworkManager().getNetworkState());

        // A null active network is how Android reports no network at all.
        assertEquals(NetworkState.NONE, afterNetwork(null));
        // With no network the server answers auth.session with its not-connected code instead of
        // the session.
        assertEquals(AppServer.ERR_NOT_CONNECTED, AppServer.get().request("auth.session", null).getInt("code"));

        // The arguments are detailed state, network type, subtype 0, available true and state
        // CONNECTED, which the app reports as WIFI.
        assertEquals(NetworkState.WIFI, afterNetwork(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)));
        assertEquals(AppServer.OK, AppServer.get().request("auth.session", null).getInt("code"));
    }
}
