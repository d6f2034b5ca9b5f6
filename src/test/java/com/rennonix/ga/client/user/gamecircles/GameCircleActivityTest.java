/*
 * Robolectric tests for the game circle screen and its circle recommendation, run as signed-in uid
 * 7. seed() writes three circles, a visit record and one activity to a temp file, points
 * ga.server.seed at it and resets AppServer and ServiceLocator. open() starts GameCircleActivity
 * through IntentRouter's route, checks that the manifest resolves the intent, and lays out the
 * whole window so the lists bind their rows. texts() flattens every TextView under a view in child
 * order, which lets a test find a section header and read the row that follows it.
 */
package com.rennonix.ga.client.user.gamecircles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.stub.AppServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import unnamed.IntentRouter;
import unnamed.RecommendCircleHelper;
import unnamed.ServiceLocator;

/** My game circles (the GAME_CIRCLE route) on the stand-in's circles, and the circle recommendation. */
@RunWith(RobolectricTestRunner.class)
public class GameCircleActivityTest {

    /**
     * The argument is pasted into circle 1's followers array as written: "7" makes uid 7 follow
     * it, and "" leaves uid 7 following no circle.
     */
    private static void seed(String amyFollows) throws Exception {
        String json = "{\"accounts\":[{\"uid\":7,\"account\":\"amy\",\"password\":\"p\",\"nickname\":\"Amy\"}],"
                + "\"session\":{\"uid\":7},"
                + "\"circles\":[{\"id\":1,\"name\":\"Sword Circle\",\"followers\":[" + amyFollows + "]},"
                + "{\"id\":2,\"name\":\"Farm Circle\",\"followers\":[8,9]},"
                + "{\"id\":3,\"name\":\"Kart Circle\",\"followers\":[8]}],"
                + "\"circleVisits\":{\"7\":[3]},"
                + "\"circleActivities\":[{\"activityId\":1,\"title\":\"Spring raid\",\"url\":\"http://127.0.0.1/raid\"}]}";
        File file = File.createTempFile("circles", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("ga.server.seed", file.getPath());
        AppServer.reset();
        ServiceLocator.reset();
    }

    private static GameCircleActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        // The intent is started from the application context, and Robolectric records it for the
        // next line to read.
        IntentRouter.toGameCircle(app, 7, "Amy");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(IntentRouter.ACTION_GAME_CIRCLE, started.getAction());
        // A non-null result shows that the manifest declares an activity for this action.
        assertNotNull(app.getPackageManager().resolveActivity(started, 0));
        GameCircleActivity activity = Robolectric.buildActivity(GameCircleActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The whole decor view is measured and laid out at 1080×4000 so the title bar gets its
        // height and the list below it binds its rows.
        View window = activity.getWindow().getDecorView();
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 1080, 4000);
        // the bar keeps its layout's height; the list below it draws its rows
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.title_bar_height),
                activity.getTitleBarConfig().getView().getHeight());
        return activity;
    }

    /**
     * Depth-first, in child order: TextViews add their text, groups recurse, and any other view
     * adds nothing. The same list is filled and returned.
     */
    private static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    @After
    public void tearDown() {
        System.clearProperty("ga.server.seed");
        AppServer.reset();
        ServiceLocator.reset();
    }

    @Test
    public void showsRecentHotActivitiesAndMyCircles() throws Exception {
        seed("7");
        GameCircleActivity activity = open();

        List<String> shown = texts(activity.findViewById(R.id.rv_game_circle), new ArrayList<>());
        int recent = shown.indexOf(activity.getString(R.string.game_circle_recent));
        int hot = shown.indexOf(activity.getString(R.string.game_circle_hot));
        // Circle 3 is the one recorded in uid 7's visits, so it follows the recent header. Circle
        // 2, with two followers against one for the others, follows the hot header.
        assertEquals("Kart Circle", shown.get(recent + 1));
        assertEquals("Farm Circle", shown.get(hot + 1));
        assertTrue(shown.contains("Spring raid"));
        int mine = shown.indexOf(activity.getString(R.string.my_game_circles));
        assertEquals("Sword Circle", shown.get(mine + 1));
        // A user who follows a circle is not shown the recommendation dialog.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(RecommendCircleHelper.TAG));
    }

    @Test
    public void aUserWithoutCirclesIsOfferedTheUnfollowedHotOnesAndJoinsThem() throws Exception {
        seed("");
        GameCircleActivity activity = open();

        RecommendDialogFragment dialog = (RecommendDialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag(RecommendCircleHelper.TAG);
        // All three circles are unfollowed, so all are offered, with circle 2 (two followers)
        // first.
        assertEquals(3, dialog.adapter.getCount());
        assertEquals("Farm Circle", dialog.adapter.getItem(0).name);
        // After toggling index 2 and pressing join, two of the three offered circles end up
        // followed.
        dialog.adapter.toggle(2);
        dialog.getView().findViewById(R.id.bt_join).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Once the user has joined circles, the service no longer has a recommendation pending.
        assertFalse(ServiceLocator.getGameCircleService().haveRecommend());
        JSONArray mine = AppServer.get().request("circle.myList", new JSONObject())
                .getJSONObject("data").getJSONArray("circles");
        assertEquals(2, mine.length());
    }

    @Test
    public void theRemindIconOpensTheTopicMessages() throws Exception {
        seed("7");
        GameCircleActivity activity = open();

        // The left view of the title bar starts the topic-message intent; resolving it checks
        // which activity class the manifest maps it to.
        activity.getTitleBarConfig().leftView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntentRouter.ACTION_GAME_CIRCLE_TOPIC_MESSAGE, next.getAction());
        assertEquals("com.rennonix.ga.client.user.gamecircles.GameCircleTopicMessageActivity",
                activity.getPackageManager().resolveActivity(next, 0).activityInfo.name);
    }

    @Test
    public void recommendationsNeedASignedInUser() throws Exception {
        seed("7");
        // With session uid 0, circle.recommend answers with code -100. No activity is opened in
        // this test.
        AppServer.get().setSessionUid(0);

        assertEquals(-100, AppServer.get().request("circle.recommend", new JSONObject()).getInt("code"));
    }
}
