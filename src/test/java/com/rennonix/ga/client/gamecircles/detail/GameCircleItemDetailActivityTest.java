/*
 * Exercises the topic detail screen over a seed that adds one comment by the signed-in user on
 * topic 101. It covers loading a topic with its comments, liking, posting and refusing comments,
 * replying under a tapped comment, sharing, and a missing topic. open() routes through the app's
 * router from the application and builds the activity from the started intent. Results are checked
 * on screen, through the comment adapter or the drawn rows, and on the server, by requesting the
 * topic again.
 */
package com.rennonix.ga.client.gamecircles.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.gamecircles.CircleSeed;
import com.rennonix.ga.model.gamecircle.CircleTopicInfo;
import com.rennonix.ga.stub.AppServer;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import unnamed.IntentRouter;
import unnamed.ServiceLocator;
import unnamed.ShareCallback;

@RunWith(RobolectricTestRunner.class)
public class GameCircleItemDetailActivityTest {

    /**
     * The comments key is spliced in before the circleMessages key, which appears once in the
     * shared seed, so the JSON stays one object.
     */
    private static final String SEED = CircleSeed.JSON.replace("\"circleMessages\"",
            "\"comments\": [{\"id\": 201, \"circleId\": 11, \"topicId\": 101, \"creatorUid\": 10001,"
                    + " \"content\": \"学到了\", \"createTime\": 1765801000}], \"circleMessages\"");

    @After
    public void clear() {
        CircleSeed.uninstall();
    }

    private static GameCircleItemDetailActivity open(int circleId, int topicId) {
        Application app = RuntimeEnvironment.getApplication();
        IntentRouter.toUserTopicDetail(app, circleId, topicId);
        // The router starts the activity on the application, so the intent is read back from the
        // application's shadow.
        Intent intent = shadowOf(app).getNextStartedActivity();
        GameCircleItemDetailActivity activity = Robolectric.buildActivity(GameCircleItemDetailActivity.class, intent).setup().get();
        CircleSeed.idle();
        return activity;
    }

    /**
     * Joins every adapter row's text with a bar after each one, so callers can check containment
     * without knowing the row order; each row view must be a TextView.
     */
    private static String rows(GameCircleItemDetailActivity activity) {
        ListView list = ((StickyListHeadersListView) activity.findViewById(R.id.gameCirclesListView)).getWrappedList();
        StringBuilder text = new StringBuilder();
        GameCircleItemDetailFragment fragment = fragment(activity);
        for (int i = 0; i < fragment.commentAdapter.getCount(); i++) {
            text.append(((TextView) fragment.commentAdapter.getView(i, null, list)).getText()).append('|');
        }
        return text.toString();
    }

    /** The comment text of the list's drawn row that holds the text (a row: its group's header, then the comment). */
    private static TextView drawnComment(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            View last = row instanceof ViewGroup ? ((ViewGroup) row).getChildAt(((ViewGroup) row).getChildCount() - 1) : null;
            if (last instanceof TextView && ((TextView) last).getText().toString().contains(text)) {
                return (TextView) last;
            }
        }
        throw new AssertionError("no drawn row with " + text);
    }

    private static GameCircleItemDetailFragment fragment(GameCircleItemDetailActivity activity) {
        return (GameCircleItemDetailFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(GameCircleItemDetailFragment.class.getSimpleName());
    }

    private static CircleTopicInfo fromServer(int circleId, int topicId) {
        // A one-element array lets the anonymous callback hand its result out; it stays null if
        // the callback has not run by the time the idle returns.
        final CircleTopicInfo[] topic = new CircleTopicInfo[1];
        ServiceLocator.getGameCircleService().requestCircleTopicInfo(circleId, topicId, new ShareCallback(null) {
            @Override
            public void onResult(int code, String message, Object... data) {
                topic[0] = (CircleTopicInfo) data[0];
            }
        });
        CircleSeed.idle();
        return topic[0];
    }

    @Test
    public void showsTheTopicWithItsComments() throws Exception {
        CircleSeed.install(SEED);
        GameCircleItemDetailActivity activity = open(11, 101);

        assertEquals("上分心得", fragment(activity).topicInfo.title);
        String rows = rows(activity);
        assertTrue(rows, rows.contains("Alice：学到了"));
    }

    @Test
    public void aLikeCountsOnTheServer() throws Exception {
        CircleSeed.install(SEED);
        // Topic 102 has no likes in the seed, so one like must take its count from 0 to 1.
        GameCircleItemDetailActivity activity = open(11, 102);
        CheckBox like = (CheckBox) activity.findViewById(R.id.like);
        like.performClick();
        CircleSeed.idle();

        // The like is checked both on the server and in the fragment's copy, and afterwards the
        // box must stay checked and enabled.
        assertEquals(1, fromServer(11, 102).likeCount);
        assertEquals(1, fragment(activity).topicInfo.likeCount);
        assertTrue(like.isChecked() && like.isEnabled());
    }

    @Test
    public void aCommentIsPostedAndShownAndAnEmptyOneIsRefused() throws Exception {
        CircleSeed.install(SEED);
        GameCircleItemDetailActivity activity = open(11, 101);
        activity.findViewById(R.id.comment).performClick();
        EditText input = (EditText) activity.findViewById(R.id.topic_comment_input);

        input.setText(" ");
        activity.findViewById(R.id.btn_send).performClick();
        CircleSeed.idle();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());

        input.setText("我也来试试");
        activity.findViewById(R.id.btn_send).performClick();
        CircleSeed.idle();
        String rows = rows(activity);
        assertTrue(rows, rows.contains("Alice：我也来试试"));
        // Topic 101 starts with one seeded comment and the refused blank one must not count, so
        // the server reports 2.
        assertEquals(2, fromServer(11, 101).commentCount);
    }

    @Test
    public void aTappedCommentIsRepliedToUnderItsFloor() throws Exception {
        // Puts comment 202 by uid 10002 before comment 201, so the topic has two comments and the
        // other user's one can be tapped.
        CircleSeed.install(SEED.replace("\"comments\": [", "\"comments\": [{\"id\": 202, \"circleId\": 11, \"topicId\": 101,"
                + " \"creatorUid\": 10002, \"content\": \"求带\", \"createTime\": 1765802000}, "));
        GameCircleItemDetailActivity activity = open(11, 101);
        ListView list = ((StickyListHeadersListView) activity.findViewById(R.id.gameCirclesListView)).getWrappedList();
        View bobs = (View) drawnComment(list, "Bob：求带").getParent();
        // The item id passed is the comment id 202; the position comes from the drawn view, so
        // header rows are accounted for.
        list.performItemClick(bobs, list.getPositionForView(bobs), 202);
        View send = activity.findViewById(R.id.btn_send);
        EditText input = (EditText) activity.findViewById(R.id.topic_comment_input);
        assertFalse(send.isEnabled());

        input.setText("带你上分");
        assertTrue(send.isEnabled());
        send.performClick();
        CircleSeed.idle();

        String floor = drawnComment(list, "Alice 回复 Bob：带你上分").getText().toString();
        // The reply is drawn inside the tapped comment's floor: the floor number, here #1, with
        // the original comment, then on a new line the reply indented by four spaces.
        assertEquals("#1 Bob：求带\n    Alice 回复 Bob：带你上分", floor);
    }

    @Test
    public void theTopicIsSharedToQqThroughTheShareDialog() throws Exception {
        CircleSeed.install(SEED);
        GameCircleItemDetailActivity activity = open(11, 101);
        activity.findViewById(R.id.share).performClick();
        CircleSeed.idle();
        GridView grid = (GridView) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("share"))
                .getDialog().findViewById(R.id.share_platform_grid_view);
        // The share grid can stay empty for a while, so the loop sleeps and idles up to 100 times,
        // about two seconds at most, until the grid has cells.
        for (int i = 0; i < 100 && grid.getCount() == 0; i++) {
            Thread.sleep(20);
            CircleSeed.idle();
        }
        grid.getAdapter().getView(2, null, grid).performClick(); // WeChat, Moments, QQ, Qzone
        CircleSeed.idle();

        // Asks the server directly for the recorded shares and takes the first one; the test
        // expects this share to be the only one recorded.
        JSONObject shared = AppServer.get().request("share.list", new JSONObject())
                .getJSONObject("data").getJSONArray("shares").getJSONObject(0);
        assertEquals("QQ", shared.getString("platform"));
        assertEquals(fromServer(11, 101).title, shared.getString("title"));
    }

    @Test
    public void aMissingTopicGetsTheServersMessage() throws Exception {
        CircleSeed.install(SEED);
        // Topic 999 is not seeded, so the screen must show the server's error text as a toast.
        open(11, 999);

        assertEquals("帖子不存在或已被删除", ShadowToast.getTextOfLatestToast());
    }
}
