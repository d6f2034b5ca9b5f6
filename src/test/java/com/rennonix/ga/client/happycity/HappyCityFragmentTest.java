/*
 * Tests HappyCityFragment hosted in HomeActivity against plugin entries seeded through
 * ContactSeed. Plugin 11 at version 2 and enabled shows a download prompt; tapping it must leave
 * the plugin loaded and record the installed version in the "plugin" preferences. A disabled
 * plugin shows the offline texts instead. The looper is drained after the fragment is attached and
 * after the click, so the asserts see settled views.
 */
package com.rennonix.ga.client.happycity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.base.util.ResourceHelper;
import com.rennonix.ga.client.contact.ContactSeed;
import com.rennonix.ga.client.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.HcPluginService;
import unnamed.PluginStatus;
import unnamed.ServiceLocator;

/** The happy city tab, in the home screen: the plugin's state from the stand-in, and downloading it. */
@RunWith(RobolectricTestRunner.class)
public class HappyCityFragmentTest {

    @After
    public void tearDown() {
        ContactSeed.clear();
    }

    private static HappyCityFragment open() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HappyCityFragment fragment = HappyCityFragment.newInstance();
        // Attached with commitNow into the home screen's content view, so getView is ready once
        // the looper has been drained.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    @Test
    public void offersTheDownloadThenLoadsTheDownloadedPlugin() throws Exception {
        // The seed argument is extra JSON fields beginning with a comma; here plugin 11, version
        // 2, enabled.
        ContactSeed.seed(",\"plugins\":[{\"pluginId\":11,\"version\":2,\"enabled\":true,\"tabs\":[\"推荐\",\"游戏\"]}]");
        HappyCityFragment fragment = open();
        View root = fragment.getView();
        assertTrue(ContactSeed.texts(root).contains("欢乐城需要下载新版本"));
        assertTrue(ContactSeed.texts(root).contains("立即下载"));

        root.findViewById(R.id.hc_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        HcPluginService plugins = ServiceLocator.getPluginManager();
        assertEquals(PluginStatus.LOADED, plugins.getPluginStatus(11));
        // The installed version is stored under "installed_" plus the plugin id, so installed_11
        // holds 2, the seeded version.
        assertEquals(2, ResourceHelper.getPreferencesProxy("plugin").getInt("installed_11", 0));
        assertTrue(plugins.isPluginReady(11));
    }

    @Test
    public void aPluginTurnedOffShowsItIsOffline() throws Exception {
        ContactSeed.seed(",\"plugins\":[{\"pluginId\":11,\"version\":1,\"enabled\":false,\"tabs\":[]}]");
        HappyCityFragment fragment = open();

        // With enabled false the tab shows the offline texts instead of a download offer.
        assertTrue(ContactSeed.texts(fragment.getView()).contains("欢乐城暂时无法使用"));
        assertTrue(ContactSeed.texts(fragment.getView()).contains("已下线"));
    }
}
