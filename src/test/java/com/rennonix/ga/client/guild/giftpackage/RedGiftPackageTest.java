/*
 * Covers the guild depot and red gift package flow under Robolectric. The chairman, uid 10001,
 * moves depot shares into the guild's gift list and into a red package, and member uid 10002 draws
 * from a red package reached through IntentRouter. Each test seeds one snapshot with seed(uid,
 * redTotal) and follows the intents each screen starts. It then checks screens, toasts and the
 * stub server's state read through GuildSeed.ask. The open helper asserts each started intent
 * targets the expected activity before building it, so a wrong route fails at that hop.
 */
package com.rennonix.ga.client.guild.giftpackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.GuildSeed;
import com.rennonix.ga.stub.AppServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.IntentRouter;
import unnamed.ServiceLocator;

/** The depot and red gift packages of guild 301: Alice hands out and sends from the depot, Bob draws a share. */
@RunWith(RobolectricTestRunner.class)
public class RedGiftPackageTest {

    private static void seed(int uid, int redTotal) throws Exception {
        // Seeds one free package with serials A1 to A3, a depot entry of 5 left out of 5, and red
        // package 1 from uid 10001. That package has redTotal shares and an empty fetched list, so
        // redTotal 1 lets one earlier draw empty it.
        GuildSeed.seed(GuildSeed.base(uid)
                .put("giftPackages", new JSONArray("[{\"giftPackageId\":1,\"gameId\":1,\"name\":\"新手礼包\",\"serials\":[\"A1\",\"A2\",\"A3\"]}]"))
                .put("guildDepot", new JSONArray("[{\"guildId\":301,\"giftPackageId\":1,\"total\":5,\"left\":5}]"))
                .put("redGiftPackages", new JSONArray("[{\"redPackageId\":1,\"guildId\":301,\"giftPackageId\":1,"
                        + "\"senderUid\":10001,\"total\":" + redTotal + ",\"fetched\":[]}]")));
        ServiceLocator.getGuildManager();
        GuildSeed.idle();
    }

    @After
    public void tearDown() {
        GuildSeed.clear();
    }

    /** The gift page's header (send and manage entries), as its list shows it to a manager. */
    static View header(GuildGiftActivity gifts) {
        // Adapter position 0 is the header row holding the send and manage entries. It is produced
        // with a null convertView, like the row lookup in the gift page test.
        ListView list = ((NewGiftFragment) gifts.getSupportFragmentManager().getFragments().get(0)).giftListView.getRefreshableView();
        return list.getAdapter().getView(0, null, list);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // An explicit component is compared directly, while an implicit intent is resolved through
        // the package manager. When nothing matches, resolveActivity returns null, so an
        // unroutable intent fails the test here.
        assertEquals(type.getName(), intent.getComponent() != null ? intent.getComponent().getClassName()
                : RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        GuildSeed.idle();
        return activity;
    }

    @Test
    public void theChairmanHandsOutAndSendsSharesOfTheDepotAndSeesWhoFetched() throws Exception {
        // The chairman with a red package of two shares.
        seed(10001, 2);
        GuildGiftActivity gifts = Robolectric.buildActivity(GuildGiftActivity.class).setup().get();
        GuildSeed.idle();
        header(gifts).findViewById(R.id.layout_send_gift).performClick();
        GuildGiftPackageDepotActivity depot = open(GuildGiftPackageDepotActivity.class, shadowOf(gifts).getNextStartedActivity());
        View row = depot.adapter.getView(0, null, (ListView) depot.findViewById(R.id.depot_gift_list));
        // The depot row starts at 5/5. The take button moves one share out, the toast confirms the
        // placement, and the count drops to 4/5.
        assertEquals("剩余 5/5", text(row, R.id.tv_gift_pkg_number));
        row.findViewById(R.id.depot_take_button).performClick();
        GuildSeed.idle();
        assertEquals("已放入公会礼包，成员可领取", ShadowToast.getTextOfLatestToast());
        // The row is requested again because the earlier view was bound to the old count.
        row = depot.adapter.getView(0, null, (ListView) depot.findViewById(R.id.depot_gift_list));
        assertEquals("剩余 4/5", text(row, R.id.tv_gift_pkg_number));
        row.findViewById(R.id.get_exchange_button).performClick();
        GuildSeed.idle();
        SendRedGiftDialogFragment dialog = (SendRedGiftDialogFragment) depot.getSupportFragmentManager().findFragmentByTag("send_red_gift");
        EditText amount = SendRedGiftDialogFragment.getAmountInput(dialog);
        // Typing 9 reads back as 4, the shares left in the depot after the take, so the dialog
        // caps the amount at what remains.
        amount.setText("9");
        assertEquals("4", amount.getText().toString());
        // An empty amount gets the prompt toast. No idle call comes before the assertion, so the
        // test expects the check to run on the click itself.
        amount.setText("");
        dialog.getView().findViewById(R.id.confirm).performClick();
        assertEquals("请输入红包个数", ShadowToast.getTextOfLatestToast());

        // Sending 2 of the 4 leaves 2 in the depot, read from the stub server's gift.depot.list
        // rather than from the screen.
        amount.setText("2");
        dialog.getView().findViewById(R.id.confirm).performClick();
        GuildSeed.idle();
        assertEquals(2, GuildSeed.ask("gift.depot.list", new JSONObject()).getJSONObject("data")
                .getJSONArray("packages").getJSONObject(0).getInt("left"));
        SendGuildRedGiftPackageActivity sent = open(SendGuildRedGiftPackageActivity.class, shadowOf(depot).getNextStartedActivity());
        // The sent screen names the package and counts the 2 shares moved into the red package.
        assertEquals("2个礼包已放入红包", sent.numView.getText().toString());
        assertEquals("新手礼包", sent.nameView.getText().toString());

        // A package nobody has drawn from yet shows 0/2 on the fetch detail page.
        sent.exchangeButton.performClick();
        RedGiftPackageFetchDetailActivity fetched = open(RedGiftPackageFetchDetailActivity.class, shadowOf(sent).getNextStartedActivity());
        assertEquals("0/2", text(fetched.findViewById(R.id.layout_content), R.id.total_count));
    }

    @Test
    public void aMemberDrawsAShareFromTheRouteAndIsListedAsItsFetcher() throws Exception {
        // Member 10002 opens red package 1 of gift 1 through the router from the application
        // context, so the started intent is read from the application's shadow.
        seed(10002, 2);
        IntentRouter.openRedGiftPackageDetail(RuntimeEnvironment.getApplication(), 1, 1, null);
        RedGiftPackageDetailActivity page = open(RedGiftPackageDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        View claim = page.findViewById(R.id.red_gift_claim_btn);
        assertTrue(claim.isEnabled());
        claim.performClick();
        GuildSeed.idle();
        assertEquals("A1", text(page.findViewById(R.id.layout_content), R.id.gift_serial_code));
        // After the claim the serial shown is A1, the first of the package's serials. The detail's
        // status is expected to be 10, and the action text reports the package as already claimed.
        assertEquals(10, page.getRedGiftPackageDetail().status);
        assertEquals("你已领取该红包", text(page.getWindow().getDecorView(), R.id.action_text));

        page.findViewById(R.id.draw_action_button).performClick();
        RedGiftPackageFetchDetailActivity fetched = open(RedGiftPackageFetchDetailActivity.class, shadowOf(page).getNextStartedActivity());
        ListView list = (ListView) fetched.findViewById(R.id.fetch_list);
        assertEquals(1, list.getAdapter().getCount());
        // The fetch detail then has one fetcher row, for the claiming account, and the total reads
        // 1/2.
        assertEquals("bob", text(list.getAdapter().getView(0, null, list), R.id.my_gift_name));
        assertEquals("1/2", text(fetched.findViewById(R.id.layout_content), R.id.total_count));
    }

    @Test
    public void aShareTakenMeanwhileGetsTheEmptyMessageAndTheFetchList() throws Exception {
        // A single share. The session uid is switched to 10001 so that share is drawn straight
        // through the stub server, which is expected to answer code 0. The uid is switched back
        // before the page's own claim.
        seed(10002, 1);
        IntentRouter.openRedGiftPackageDetail(RuntimeEnvironment.getApplication(), 1, 1, null);
        RedGiftPackageDetailActivity page = open(RedGiftPackageDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        AppServer.get().setSessionUid(10001);
        assertEquals(0, GuildSeed.ask("redgift.draw", new JSONObject("{\"giftId\":1,\"redPackageId\":1}")).getInt("code"));
        AppServer.get().setSessionUid(10002);

        // The late claim gets the sold-out toast, and the page finishes while starting the fetch
        // detail page in its place.
        page.findViewById(R.id.red_gift_claim_btn).performClick();
        GuildSeed.idle();
        assertEquals("红包已经被抢光了", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
        assertEquals(RedGiftPackageFetchDetailActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
