/*
 * Covers the circle detail screen: its topic tabs, posting a topic, following a circle, the
 * interest group tab and the welfare tab's web page. open() routes through the circle navigator
 * from the application and builds the activity from the started intent. tab() and anyTab() then
 * reach a tab's fragment by position through the detail fragment's tab adapter. Tests vary the
 * shared seed by replacing a known key with extra data plus that key. The welfare tests fetch the
 * web view's loaded URL over HTTP to read the page served there.
 */
package com.rennonix.ga.client.gamecircles.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.rennonix.ga.client.gamecircles.CircleSeed;
import com.rennonix.ga.client.gamecircles.detail.GameCircleDetailFragment;
import com.rennonix.ga.client.gamecircles.detail.GameCircleDetailTabBaseFragment;
import com.rennonix.ga.client.gamecircles.detail.interest.group.InterestGroupFragment;
import com.rennonix.ga.model.gamecircle.CircleTopicInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import unnamed.CircleNavigator;
import unnamed.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class GameCircleDetailActivityTest {

    @After
    public void clear() {
        CircleSeed.uninstall();
    }

    static GameCircleDetailActivity open(int circleId) {
        Application app = RuntimeEnvironment.getApplication();
        CircleNavigator.toGameCircle(app, circleId, 0);
        Intent intent = shadowOf(app).getNextStartedActivity();
        GameCircleDetailActivity activity = Robolectric.buildActivity(GameCircleDetailActivity.class, intent).setup().get();
        CircleSeed.idle();
        return activity;
    }

    static GameCircleTopicListFragment tab(GameCircleDetailActivity activity, int position) {
        // Casts without checking, so it suits only topic list tabs; anyTab serves the other kinds
        // of tab.
        return (GameCircleTopicListFragment) anyTab(activity, position);
    }

    static GameCircleDetailTabBaseFragment anyTab(GameCircleDetailActivity activity, int position) {
        GameCircleDetailFragment fragment = (GameCircleDetailFragment) activity.getSupportFragmentManager()
                .findFragmentById(com.rennonix.ga.R.id.fragment_container);
        return fragment.tabAdapter.getFragment(position);
    }

    @Test
    public void showsTheCirclesTopicsInItsDynamicAndHotTabs() throws Exception {
        CircleSeed.install(null);
        GameCircleDetailActivity activity = open(11);

        GameCircleTopicListFragment dynamic = tab(activity, 0);
        // Circle 11 has the two seeded topics, 101 and 102, and the dynamic tab lists both.
        assertEquals(2, dynamic.adapter.getTopicCount());
        StringBuilder titles = new StringBuilder();
        for (CircleTopicInfo topic : dynamic.adapter.topics) {
            titles.append(topic.title).append(';');
        }
        assertTrue(titles.toString(), titles.toString().contains("上分心得") && titles.toString().contains("求组队"));
        // circle 11 is a game circle (type 1): dynamic, recruit, hot, ...; the hot tab holds the highlighted topic only
        GameCircleTopicListFragment hot = tab(activity, 2);
        assertEquals(1, hot.adapter.getTopicCount());
        assertEquals("上分心得", hot.adapter.topics.get(0).title);
    }

    /**
     * Taps the bottom bar, takes the dialog it shows, fills the dialog's first EditText and
     * confirms, then idles so the post can complete.
     */
    private static AlertDialog writeTopic(GameCircleDetailActivity activity, String text) {
        activity.findViewById(com.rennonix.ga.R.id.bottom_bar).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The input is found by searching the dialog's decor view depth first for the first
        // EditText rather than by id.
        EditText input = findEditText(dialog.getWindow().getDecorView());
        input.setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CircleSeed.idle();
        return dialog;
    }

    private static EditText findEditText(android.view.View view) {
        // Searches depth first with children in order, and returns null when no EditText is found,
        // which leaves the caller to fail.
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aMemberPostsATopicThatTheDynamicTabThenShows() throws Exception {
        CircleSeed.install(null);
        GameCircleDetailActivity activity = open(11);

        writeTopic(activity, "周末开黑");
        GameCircleTopicListFragment dynamic = tab(activity, 0);
        // Two seeded topics plus the new one make 3, both in the tab and in the service's list for
        // circle 11.
        assertEquals(3, dynamic.adapter.getTopicCount());
        assertEquals(3, ServiceLocator.getGameCircleService().getTopicList(11).size());

        // an empty text is refused with the listener's message, and nothing is posted
        writeTopic(activity, "  ");
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(3, dynamic.adapter.getTopicCount());
    }

    @Test
    public void followingACircleLetsTheUserPostInIt() throws Exception {
        CircleSeed.install(null);
        // Circle 12 has no followers in the seed, so the signed-in user is not a member.
        GameCircleDetailActivity activity = open(12);
        // not a member yet: the post button only says why
        activity.findViewById(com.rennonix.ga.R.id.bottom_bar).performClick();
        assertEquals("加入圈子后才能参与", ShadowToast.getTextOfLatestToast());

        // The toolbar's right text acts as the follow button; after the idle the service must
        // report circle 12 joined and the label must show the followed string.
        activity.getToolbar().rightTextView.performClick();
        CircleSeed.idle();
        assertTrue(ServiceLocator.getGameCircleService().isCircleJoined(12));
        assertEquals(activity.getString(com.rennonix.ga.R.string.circle_followed),
                activity.getToolbar().rightTextView.getText().toString());
    }

    @Test
    public void theInterestGroupTabListsTheGamesGroups() throws Exception {
        // Two interest groups are seeded, one per game; only group 71 belongs to game 1, the game
        // of circle 11, so the tab must list only that group.
        CircleSeed.install(CircleSeed.JSON.replace("\"topGames\"", "\"interestGroups\": ["
                + "{\"id\": 71, \"account\": \"71@group\", \"gameId\": 1, \"name\": \"峡谷开黑群\", \"members\": [10002]},"
                + " {\"id\": 72, \"account\": \"72@group\", \"gameId\": 3, \"name\": \"提瓦特\", \"members\": []}], \"topGames\""));
        GameCircleDetailActivity activity = open(11);

        GameCircleDetailFragment fragment = (GameCircleDetailFragment) activity.getSupportFragmentManager()
                .findFragmentById(com.rennonix.ga.R.id.fragment_container);
        // The interest group tab is the last one, so its position is the adapter count minus one.
        InterestGroupFragment groups = (InterestGroupFragment) anyTab(activity, fragment.tabAdapter.getCount() - 1);
        // refreshData is called directly and then idled, so the group list is loaded before the
        // count is read.
        groups.refreshData();
        CircleSeed.idle();
        assertEquals(1, InterestGroupFragment.getAdapter(groups).getItemCount());
        assertEquals("峡谷开黑群", InterestGroupFragment.getAdapter(groups).getGroupList().get(0).name);
    }

    /**
     * Opens circle 11, whose game has welfare posts, taps its welfare tab and gives the text of the
     * page it loads; with circlesRead the user's circles are read first, as the list that opens it does.
     */
    private String welfarePage(boolean circlesRead) throws Exception {
        // Adds the welfare flag right after circle 11's game name, the only place that text
        // appears, and puts welfare topic 103 first in the topic list.
        CircleSeed.install(CircleSeed.JSON.replace("\"gameName\": \"王者荣耀\",", "\"gameName\": \"王者荣耀\", \"hasWelfare\": true,")
                .replace("\"topics\": [", "\"topics\": [{\"id\": 103, \"circleId\": 11, \"creatorUid\": 10002, \"title\": \"新春礼包\","
                        + " \"content\": \"登录领皮肤\", \"createTime\": 1765804000, \"welfare\": true}, "));
        if (circlesRead) {
            // No callback is passed; only the service's own copy of the list matters here, and the
            // idle lets the reply arrive.
            ServiceLocator.getGameCircleService().requestMyCircleList(null);
            CircleSeed.idle();
        }
        GameCircleDetailActivity activity = open(11);
        TabLayout tabs = (TabLayout) activity.findViewById(com.rennonix.ga.R.id.tab_layout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(3).performClick();
        CircleSeed.idle();

        assertEquals("福利", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        WebView web = (WebView) anyTab(activity, 3).getView().findViewById(com.rennonix.ga.R.id.wv_web);
        // Opens the URL the web view last loaded over a real HTTP connection, so a server must
        // answer at that URL while the test runs.
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        assertEquals(200, page.getResponseCode());
        // Using \A as the delimiter makes next() return the whole stream as one token.
        try (Scanner html = new Scanner(page.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return html.next();
        }
    }

    @Test
    public void theWelfareTabShowsTheGamesWelfarePostsFromTheServer() throws Exception {
        String text = welfarePage(true);
        // The page must carry game 1's welfare heading and topic 103's title and content, but not
        // the ordinary topic 101.
        assertTrue(text, text.contains("王者荣耀 福利") && text.contains("新春礼包：登录领皮肤") && !text.contains("上分心得"));
    }

    @Test
    public void theWelfareTabOfACircleNotYetKnownAtOpeningShowsItsGamesPage() throws Exception {
        // no circle list was read first: the game id is known only from the circle's detail
        String text = welfarePage(false);
        assertTrue(text, text.contains("王者荣耀 福利") && text.contains("新春礼包：登录领皮肤"));
    }
}
