/*
 * Robolectric tests for the user detail page, seen by user 10001 over the BOB seed. open() loads
 * the session, starts UserDetailActivity from the intent that IntentRouter builds for an account
 * string, and lets the main looper settle. One test checks how each profile field is rendered and
 * walks a friend request through to acceptance by switching the session uid. The other drives the
 * title-bar menu to block and report a user, and checks the toasts for a non-friend and for an
 * unknown account. Each reopen destroys the previous activity first, because the controller field
 * only ever holds the latest one.
 */
package com.rennonix.ga.client.user.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.user.MeSeed;
import com.rennonix.ga.stub.AppServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.IntentRouter;
import unnamed.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class UserDetailActivityTest {

    /** Bob plays two games (one of them Alice's too), is chairman of guild 301 and has a level. */
    private static final String BOB = ",\"users\":["
            + "{\"uid\":10001,\"games\":[\"王者荣耀\"]},"
            + "{\"uid\":10002,\"signature\":\"hello\",\"games\":[\"王者荣耀\",\"和平精英\"],\"presentCount\":3,"
            + "\"levelInfo\":{\"level\":3,\"charmLevel\":2,\"richLevel\":1,\"medals\":[1],\"rank\":{\"richDay\":3,\"charmWeek\":10}}}],"
            + "\"medals\":[{\"id\":1,\"name\":\"先锋\",\"iconUrl\":\"file:///medals/m1\"}],"
            + "\"guilds\":[{\"guildId\":301,\"name\":\"星辰\",\"members\":[{\"uid\":10002,\"role\":1}]}]";

    private ActivityController<UserDetailActivity> controller;

    @After
    public void tearDown() {
        // The null check lets tearDown run even when a test fails before open() assigns the
        // controller.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ServiceLocator.reset();
        MeSeed.clear();
    }

    private UserDetailActivity open(String account) {
        // Runs before every start, including reopens after the seed or session uid has changed.
        MeSeed.loadSession();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentRouter.toUserDetail(host, account);
        Intent intent = shadowOf(host).getNextStartedActivity();
        controller = Robolectric.buildActivity(UserDetailActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Picks the item of the title bar's menu at position. */
    private static void menu(Activity activity, int position) {
        // The right title-bar view opens a list dialog; the item is picked on the newest dialog,
        // and the looper is idled so its work finishes.
        activity.findViewById(R.id.text_title_bar_right).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aStrangersPageShowsTheProfileAndSendsAFriendRequest() throws Exception {
        // BOB holds no contacts, so 10001 and 10002 start as strangers.
        MeSeed.seed(10001, BOB);
        UserDetailActivity activity = open("13800000002");
        assertEquals("Bob", text(activity, R.id.user_detail_name));
        assertEquals("hello", text(activity, R.id.user_detail_desc));
        assertEquals("Lv.3", text(activity, R.id.user_detail_level));
        // Worked case: richDay 3 and charmWeek 10 from levelInfo.rank are joined into one line,
        // with the day ranking first.
        assertEquals("财富日榜第3,  魅力周榜第10", text(activity, R.id.user_detail_ranking));
        // The games are shown in their seeded order, joined with "、". The next field shows only
        // the one game that 10001 also lists.
        assertEquals("王者荣耀、和平精英", text(activity, R.id.user_detail_games));
        assertEquals("王者荣耀", text(activity, R.id.user_detail_both_games));
        assertEquals("星辰", text(activity, R.id.user_detail_guild_name));
        // Medal id 1 in the user's levelInfo matches the seeded medal list, which is enough to
        // make the section visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.user_detail_medal_section).getVisibility());
        assertEquals("收到礼物 3", text(activity, R.id.user_detail_presents));
        assertEquals("加为好友", text(activity, R.id.user_detail_add_contact_text));

        // The contact bar opens a confirmation dialog, and its positive button sends the request.
        activity.findViewById(R.id.user_detail_add_contact_bar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog request = ShadowAlertDialog.getLatestAlertDialog();
        request.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("好友申请已发送", ShadowToast.getTextOfLatestToast());

        // Bob accepts: they are friends, and the page offers to write to him
        AppServer.get().setSessionUid(10002);
        // Answers the request as uid 10002 with accept set to true, then switches back to 10001 so
        // the reopened page is seen by the requester again.
        MeSeed.ask("contact.verify", new JSONObject().put("account", "13800000001").put("accept", true));
        AppServer.get().setSessionUid(10001);
        // The page reads the relationship when it opens, so it is destroyed and opened again to
        // show the change.
        controller.pause().stop().destroy();
        activity = open("13800000002");
        assertEquals("发消息", text(activity, R.id.user_detail_add_contact_text));
    }

    @Test
    public void theMenuBlocksAFriendAndReportsAndMistakesGetTheServersWord() throws Exception {
        // Contact rows in both directions make 10001 and 10002 friends for this test.
        MeSeed.seed(10001, BOB + ",\"contacts\":[{\"uid\":10001,\"contactUid\":10002},{\"uid\":10002,\"contactUid\":10001}]");
        // only a friend can be blocked
        menu(open("carol"), 0);
        // Blocking an account that is not a friend is refused with this toast.
        assertEquals("对方还不是你的好友", ShadowToast.getTextOfLatestToast());
        // Destroyed here because the next open() overwrites the controller, and tearDown only
        // destroys the last one.
        controller.pause().stop().destroy();

        UserDetailActivity activity = open("13800000002");
        assertEquals("发消息", text(activity, R.id.user_detail_add_contact_text));
        menu(activity, 0);
        assertEquals("已加入黑名单", ShadowToast.getTextOfLatestToast());
        // The block is confirmed through the server's own user.detail answer, not only through the
        // toast.
        assertTrue(MeSeed.ask("user.detail", new JSONObject().put("account", "13800000002")).optBoolean("banned"));
        // the menu now offers to unblock
        activity.findViewById(R.id.text_title_bar_right).performClick();
        // Item 0 of the reopened menu now holds the unblock label from the string resources.
        assertEquals(activity.getString(R.string.user_detail_unban),
                ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getItem(0).toString());

        // This opens the menu again and picks item 1. That opens a further dialog, whose item 1 is
        // picked on the next line before the report toast is checked.
        menu(activity, 1);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("已举报", ShadowToast.getTextOfLatestToast());

        controller.pause().stop().destroy();
        // An account the seed does not hold gives the toast checked below.
        open("nobody");
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
    }
}
