/*
 * Opens the guild's single pages the way the app opens them, through IntentRouter, GuildPages or a
 * direct build. It follows each started intent into the real activity and checks views, dialogs,
 * toasts, the clipboard and the seeded server data. Each test picks a user through start: 10004 is
 * outside any guild, 10002 is a plain member of guild 301, and 10001 is its chairman. Actions
 * whose result is read are followed by GuildSeed.idle, and GuildSeed.clear resets the seed after
 * every test.
 */
package com.rennonix.ga.client.guild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.info.GuildInfoDetailActivity;
import com.rennonix.ga.client.guild.invite.InviteJoinGuildActivity;
import com.rennonix.ga.client.guild.notice.GuildNoticeDetailActivity;
import com.rennonix.ga.client.guild.search.GuildSearchActivity;
import com.rennonix.ga.client.guild.search.GuildSearchFragment;
import com.rennonix.ga.client.widget.base.dialog.AlertDialogFragment;
import com.rennonix.ga.client.widget.base.dialog.EditTextDialogFragment;
import com.rennonix.ga.share.ShareDialogFragment;
import com.rennonix.ga.stub.AppServer;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.GuildPages;
import unnamed.IntentRouter;
import unnamed.ServiceLocator;

/** The guild's single pages, each opened as the app opens it, on the seeded guilds. */
@RunWith(RobolectricTestRunner.class)
public class GuildPagesTest {

    @After
    public void tearDown() {
        GuildSeed.clear();
    }

    /**
     * Seeds as the given user, fetches the guild manager and idles, then builds a plain Activity
     * that only serves as the launcher for the page under test.
     */
    private static Activity start(int uid) throws Exception {
        GuildSeed.seed(uid);
        ServiceLocator.getGuildManager();
        GuildSeed.idle();
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the next started intent and fails unless it leads to the given type. It then
        // builds that activity from the same intent, so the extras reach it, and idles before
        // returning it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // a route's intent names no class: the manifest's intent filter picks the screen
        assertEquals(type.getName(), intent.getComponent() != null ? intent.getComponent().getClassName()
                : from.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        GuildSeed.idle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void searchingByNameListsTheGuildAndApplyingWithAVerifyMessageWaits() throws Exception {
        Activity from = start(10004);
        IntentRouter.openPage(from);
        GuildSearchActivity activity = next(from, GuildSearchActivity.class);
        GuildSearchFragment search = (GuildSearchFragment) activity.getSupportFragmentManager().getFragments().get(0);
        search.searchInput.setText("风云");
        activity.findViewById(R.id.search).performClick();
        GuildSeed.idle();
        ListView list = search.resultList;
        // The first guild found sits at row 1, the same index GuildMainFragmentTest reads.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("风云公会", ((TextView) row.findViewById(R.id.guild_search_name)).getText().toString());

        // the guild asks for a verify message: an empty one is refused, a message sends the application
        row.findViewById(R.id.guild_search_join).performClick();
        GuildSeed.idle();
        // The apply dialog is found by its tag, guild_apply, and its positive button is taken from
        // the framework AlertDialog the fragment shows.
        EditTextDialogFragment dialog = (EditTextDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("guild_apply");
        Button confirm = ((android.app.AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE);
        // Confirming with an empty input only shows a toast and leaves the dialog open, so the
        // same button can be pressed again once text is set.
        confirm.performClick();
        assertEquals("请填写验证信息", ShadowToast.getTextOfLatestToast());
        dialog.getInput().setText("带我");
        confirm.performClick();
        GuildSeed.idle();
        assertEquals("申请已发送，等待审核", ShadowToast.getTextOfLatestToast());
        GuildPages.openApplyList(activity);
        GuildApplyActivity applies = next(activity, GuildApplyActivity.class);
        // The apply list then shows one application, and it is for guild 302.
        assertEquals(1, applies.applyAdapter.getCount());
        assertEquals("风云公会", applies.applyAdapter.getItem(0).guildName);
    }

    @Test
    public void anotherGuildsInfoIsAskedForAndShown() throws Exception {
        Activity from = start(10004);
        // For user 10004, guild 302 is another guild. Its page fills the name, chairman and
        // description once next has idled.
        IntentRouter.toGuildDetail(from, 302);
        GuildInfoDetailActivity activity = next(from, GuildInfoDetailActivity.class);
        assertEquals("风云公会", text(activity, R.id.guild_detail_name));
        assertEquals("Carol", text(activity, R.id.guild_detail_chairman_name));
        assertEquals("会长很懒，还没有写公会介绍", text(activity, R.id.guild_detail_desc));
    }

    @Test
    public void aGuildWhoseInfoNeverCameTakesTapsOnItsPage() throws Exception {
        Activity from = start(10004);
        // Guild 399 is one whose info never arrives. The touches and click below check that while
        // guildInfo stays null, nothing is started.
        IntentRouter.toGuildDetail(from, 399);
        GuildInfoDetailActivity activity = next(from, GuildInfoDetailActivity.class);
        activity.findViewById(R.id.guild_detail_avatar).performClick();
        tap(activity.findViewById(R.id.guild_detail_name));
        tap(activity.findViewById(R.id.guild_detail_desc_layout));
        assertEquals(null, activity.guildInfo);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theCopyPopupCopiesTheItemTouchedLast() throws Exception {
        Activity from = start(10004);
        IntentRouter.toGuildDetail(from, 302);
        GuildInfoDetailActivity activity = next(from, GuildInfoDetailActivity.class);
        // Each touch shows the copy popup for the item touched. After touching the name and then
        // the display id, the click leaves 5302, the display id of guild 302, on the clipboard.
        tap(activity.findViewById(R.id.guild_detail_name));
        activity.popupWindow.getContentView().performClick();
        tap(activity.findViewById(R.id.guild_detail_display_id));
        activity.popupWindow.getContentView().performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("5302", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    private static void tap(View item) {
        // Sends a down event and then an up event at time 0 and point (0,0) through the touch path
        // rather than performClick, so the item's touch handling runs.
        item.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        item.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void aMemberQuitsHisGuildFromItsInfoPage() throws Exception {
        Activity from = start(10002);
        IntentRouter.toGuildDetail(from, 301);
        GuildInfoDetailActivity activity = next(from, GuildInfoDetailActivity.class);
        // User 10002 is a member of guild 301, and the quit row asks for confirmation first.
        activity.findViewById(R.id.guild_detail_quit_layout).performClick();
        GuildSeed.idle();
        AlertDialogFragment dialog = (AlertDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("");
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        GuildSeed.idle();
        // After confirming, guild 301 drops from two members to one, the manager reports no guild,
        // and the page finishes itself.
        assertEquals(1, GuildSeed.guild(301).getJSONArray("members").length());
        assertFalse(ServiceLocator.getGuildManager().isInGuild());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theVerifySettingIsChangedOnTheServer() throws Exception {
        start(10001);
        // Built directly with no launching intent, so the page depends on the manager state that
        // start(10001) left behind.
        GuildVerifyActivity activity = Robolectric.buildActivity(GuildVerifyActivity.class).setup().get();
        activity.findViewById(R.id.guild_verify_manage_button).performClick();
        GuildSeed.idle();
        // the choice's second row: joining needs approval
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        GuildSeed.idle();
        // The change is checked on both sides: the seeded guild's needVerify flag and the
        // manager's own guild info.
        assertTrue(GuildSeed.guild(301).optBoolean("needVerify"));
        assertTrue(ServiceLocator.getGuildManager().getMyGuildInfo().needVerify);
        assertEquals("入会验证已修改", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theStarLevelPageDrawsTheGuildsScores() throws Exception {
        Activity from = start(10001);
        GuildPages.openStarLevel(from, 301);
        GuildStarLevelActivity activity = next(from, GuildStarLevelActivity.class);
        // Guild 301 is drawn as level 3, with a gain of 12 yesterday and 40 of 100 today.
        assertEquals("3星公会", text(activity, R.id.star_guild_level));
        assertEquals("昨日+12", text(activity, R.id.star_add_text));
        assertEquals("今日 40/100", text(activity, R.id.star_total_text));
        // over the limit: drawn with the highlighted form
        assertEquals("今日 12/10", text(activity, R.id.star_total_text1));
    }

    @Test
    public void theInvitePageWritesTheGuildsInvitation() throws Exception {
        Activity from = start(10001);
        GuildPages.openInvite(from);
        InviteJoinGuildActivity activity = next(from, InviteJoinGuildActivity.class);
        String invite = ((EditText) activity.findViewById(R.id.access_input)).getText().toString();
        // The invitation is prefilled with the guild's name and display id 5301. Passing it as the
        // assertion message prints the text if the check fails.
        assertTrue(invite, invite.startsWith("加入我的公会【星辰公会】，公会ID 5301"));
        ((EditText) activity.findViewById(R.id.access_input)).setText(" ");
        // A single space is refused as empty, so blank text counts as no content.
        activity.findViewById(R.id.access).performClick();
        assertEquals("邀请内容不能为空", ShadowToast.getTextOfLatestToast());

        // the invite goes out through the share dialog; QQ gets the guild's invite link
        ((EditText) activity.findViewById(R.id.access_input)).setText(invite);
        activity.findViewById(R.id.access).performClick();
        GuildSeed.idle();
        ShareDialogFragment share = (ShareDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("share");
        GridView grid = (GridView) share.getDialog().findViewById(R.id.share_platform_grid_view);
        // The share grid fills after the dialog appears, so the test polls: up to 100 rounds of a
        // 20 ms sleep plus an idle, about two seconds in all, stopping as soon as the grid has
        // items.
        for (int i = 0; i < 100 && grid.getCount() == 0; i++) {
            Thread.sleep(20);
            GuildSeed.idle();
        }
        assertEquals(4, grid.getCount()); // WeChat, Moments, QQ, Qzone
        // Cell 2 is the third platform. The server stub's share.list then holds the recorded
        // share, and its url must equal the manager's invite link.
        grid.getAdapter().getView(2, null, grid).performClick();
        GuildSeed.idle();
        JSONObject shared = AppServer.get().request("share.list", new JSONObject())
                .getJSONObject("data").getJSONArray("shares").getJSONObject(0);
        assertEquals("QQ", shared.getString("platform"));
        assertEquals(ServiceLocator.getGuildManager().getGuildInviteUrl(), shared.getString("url"));
    }

    @Test
    public void aLongPressOnTheNoticeCopiesItForAMemberAndDeletesItForTheChairman() throws Exception {
        Activity from = start(10002);
        // The notice is taken from the manager's guild info for member 10002, and for that user a
        // long press only copies its content.
        GuildPages.openNoticeDetail(from, ServiceLocator.getGuildManager().getMyGuildInfo().notice);
        GuildNoticeDetailActivity activity = next(from, GuildNoticeDetailActivity.class);
        assertEquals("周末活动", text(activity, R.id.notice_title));
        assertEquals("发布人：Alice", text(activity, R.id.notice_creator));
        activity.findViewById(R.id.notice_content).performLongClick();
        assertEquals("已复制公告内容", ShadowToast.getTextOfLatestToast());

        from = start(10001);
        // the app's guild state is read again for the other user
        ServiceLocator.getGuildManager().refreshMyGuild();
        GuildSeed.idle();
        GuildPages.openNoticeDetail(from, ServiceLocator.getGuildManager().getMyGuildInfo().notice);
        activity = next(from, GuildNoticeDetailActivity.class);
        // For the chairman, the same long press opens a confirm dialog instead. Confirming leaves
        // guild 301 with no notices and closes the page.
        activity.findViewById(R.id.notice_content).performLongClick();
        GuildSeed.idle();
        AlertDialogFragment dialog = (AlertDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("");
        ((AlertDialog) dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        GuildSeed.idle();
        assertEquals(0, GuildSeed.guild(301).optJSONArray("notices").length());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theTribeNoticesListTheAnnouncements() throws Exception {
        Activity from = start(10004);
        GuildPages.openTribeNotices(from);
        GuildRevisionNoticeActivity activity = next(from, GuildRevisionNoticeActivity.class);
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(0);
        // The page's only fragment shows one tribe announcement.
        assertEquals(1, ((GuildRevisionNoticeFragment) fragment).adapter.getItemCount());
    }
}
