/*
 * Tests GameRecommendWebViewFragment, which loads its tab's page from AppServer's HTTP server into
 * a WebView. open() seeds three top tabs, only the last with a url, resets AppServer and
 * ServiceLocator, and loads the tab list. It then attaches the fragment with a chosen tabIndex and
 * returns the WebView. The tests check the last loaded url and fetch that page over HTTP.
 */
package com.rennonix.ga.client.home.game.recommand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.rennonix.ga.R;
import com.rennonix.ga.stub.AppServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Scanner;

import unnamed.ServiceLocator;

/** A web tab of the game page: it loads its page from the stand-in's HTTP port. */
@RunWith(RobolectricTestRunner.class)
public class GameRecommendWebViewFragmentTest {

    private static WebView open(int tabIndex) throws Exception {
        // Tabs 0 and 1 have no url and tab 2 points at /web/game_events, so only index 2 has a
        // page to load.
        String json = "{\"accounts\":[{\"uid\":7,\"account\":\"amy\",\"password\":\"p\",\"nickname\":\"Amy\"}],"
                + "\"session\":{\"uid\":7},\"gameTopTabs\":[{\"title\":\"推荐\"},{\"title\":\"游戏\"},"
                + "{\"title\":\"活动\",\"url\":\"/web/game_events\"}]}";
        File file = File.createTempFile("recommendweb", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("ga.server.seed", file.getPath());
        AppServer.reset();
        ServiceLocator.reset();
        // The discovery tab reads the game page's lists (its top tabs among them) when it is shown.
        ServiceLocator.getGameService().requestGameTabGetList(null);
        shadowOf(Looper.getMainLooper()).idle();
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        GameRecommendWebViewFragment fragment = new GameRecommendWebViewFragment();
        // tabIndex is set before the fragment is added, so it is already in place when the view is
        // created.
        fragment.tabIndex = tabIndex;
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return (WebView) fragment.getView().findViewById(R.id.recommend_web_view);
    }

    @After
    public void tearDown() {
        System.clearProperty("ga.server.seed");
        AppServer.reset();
        ServiceLocator.reset();
    }

    @Test
    public void loadsItsTabsPageFromTheStandInsHttpPort() throws Exception {
        WebView web = open(2);

        String url = shadowOf(web).getLastLoadedUrl();
        // The loaded url is the server's HTTP base url with the tab's path appended.
        assertEquals(AppServer.get().httpBaseUrl() + "/web/game_events", url);
        // The "\A" delimiter makes the Scanner return the whole response as one token; the page is
        // expected to name its path and the signed-in user's nickname.
        try (InputStream in = new URL(url).openStream(); Scanner page = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            String html = page.next();
            assertTrue(html, html.contains("game_events") && html.contains("Amy"));
        }
    }

    @Test
    public void aTabWithoutAPageLoadsNothing() throws Exception {
        // Index 5 is past the three tabs, so nothing is loaded and the last loaded url stays null.
        assertNull(shadowOf(open(5)).getLastLoadedUrl());
    }
}
