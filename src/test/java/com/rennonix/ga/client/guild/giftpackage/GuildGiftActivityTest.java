/*
 * Drives the guild gift page under Robolectric against seeded data for guild 301. Each test seeds
 * a snapshot through GuildSeed, builds the activity, clicks rows and checks status labels, toasts,
 * header entries and the records tab. setUp seeds as uid 10002 and opens the page. Tests that need
 * another user or role reseed, call ServiceLocator.reset() and then getGuildManager() before
 * opening again. GuildSeed.clear() in tearDown keeps one test's seeded state out of the next.
 */
package com.rennonix.ga.client.guild.giftpackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.GuildHomeActivity;
import com.rennonix.ga.client.guild.GuildSeed;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.IntentRouter;
import unnamed.ServiceLocator;

/** The guild gift page as Bob (a member of guild 301) sees it: fetching, paying and lotting; then his gifts. */
@RunWith(RobolectricTestRunner.class)
public class GuildGiftActivityTest {

    private ListView list;

    /**
     * Three packages of game 1 each get a guild entry. Package 1 is free with two serials, and
     * package 2 carries a redDiamonds price of 10. Package 3's only serial, C1, is already in its
     * fetched map under uid 10001. The tests therefore expect a fetch label on the first, a failed
     * payment on the second and the lot label on the third.
     */
    private static JSONObject seed(int uid) throws Exception {
        return GuildSeed.base(uid)
                .put("giftPackages", new JSONArray("[{\"giftPackageId\":1,\"gameId\":1,\"name\":\"新手礼包\",\"serials\":[\"A1\",\"A2\"]},"
                        + "{\"giftPackageId\":2,\"gameId\":1,\"name\":\"至尊礼包\",\"serials\":[\"B1\"],\"redDiamonds\":10},"
                        + "{\"giftPackageId\":3,\"gameId\":1,\"name\":\"限量礼包\",\"serials\":[\"C1\"]}]"))
                .put("guildGiftPackages", new JSONArray("[{\"guildId\":301,\"giftPackageId\":1,\"total\":2},"
                        + "{\"guildId\":301,\"giftPackageId\":2,\"total\":1},"
                        + "{\"guildId\":301,\"giftPackageId\":3,\"total\":1,\"fetched\":{\"10001\":\"C1\"}}]"));
    }

    @Before
    public void setUp() throws Exception {
        // Seed, then getGuildManager(), then idle() is the order repeated wherever a test reseeds,
        // with ServiceLocator.reset() in between once a manager already exists.
        GuildSeed.seed(seed(10002));
        ServiceLocator.getGuildManager();
        GuildSeed.idle();
        open();
    }

    private GuildGiftActivity activity;

    private void open() {
        // Builds a fresh activity and reads the list from fragment 0, the NewGiftFragment. Calling
        // open() again replaces both fields, so a value read after reopening comes from the seeded
        // state and not from the previous page's rows.
        activity = Robolectric.buildActivity(GuildGiftActivity.class).setup().get();
        GuildSeed.idle();
        NewGiftFragment fragment = (NewGiftFragment) activity.getSupportFragmentManager().getFragments().get(0);
        list = fragment.giftListView.getRefreshableView();
    }

    /** Clicks past the page's one-second double-click guard. */
    private static void click(View view) throws InterruptedException {
        // Sleeping 1100 ms keeps a margin over the one-second guard, so consecutive clicks in one
        // test are each accepted.
        Thread.sleep(1100);
        view.performClick();
        GuildSeed.idle();
    }

    @After
    public void tearDown() {
        GuildSeed.clear();
    }

    private TextView status(String name) {
        // Finds a row by its visible name by asking the adapter for each position with a null
        // convertView, so it reads the adapter's current binding rather than the list's attached
        // children. A name not on the page fails the test with that name as the message.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (name.equals(((TextView) row.findViewById(R.id.guild_gift_name)).getText().toString())) {
                return (TextView) row.findViewById(R.id.guild_gift_status);
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void fetchingAFreePackageShowsItsSerialAndTheServerKeepsIt() throws Exception {
        // One row per guildGiftPackages entry. The label changes from the fetch text to the
        // serial, and A1, the first of package 1's two serials, is the one handed out.
        assertEquals(3, list.getAdapter().getCount());
        TextView fetch = status("新手礼包");
        assertEquals("领取", fetch.getText().toString());
        click(fetch);
        assertEquals("A1", status("新手礼包").getText().toString());
        // Reopening checks that A1 comes back from the seeded server state, not only from the row
        // updated in place.
        open();
        assertEquals("A1", status("新手礼包").getText().toString());

        // the gift page's records tab lists the serial the server now holds for Bob
        ((ViewPager) activity.findViewById(R.id.viewpager_guild_gift)).setCurrentItem(1);
        GuildSeed.idle();
        // The cast expects the records tab's fragment at index 1 once the pager has moved there,
        // and its single row shows the same serial A1.
        MyGiftPackageFragment mine = (MyGiftPackageFragment) activity.getSupportFragmentManager().getFragments().get(1);
        ListView gifts = (ListView) mine.getView().findViewById(R.id.gift_listview);
        assertEquals(1, gifts.getAdapter().getCount());
        View row = gifts.getAdapter().getView(0, null, gifts);
        assertEquals("A1", ((TextView) row.findViewById(R.id.my_gift_serial)).getText().toString());
    }

    /** The chairman's first visit from the guild home's gift entry: the header and the packages, not the empty view. */
    @Test
    public void theFirstVisitShowsTheHeaderAndThePackagesNotTheEmptyView() throws Exception {
        // Reseeds as uid 10001 and reaches the gift page the way a user does: the router opens the
        // guild home, whose gift entry starts the gift page. Each screen is built from the intent
        // its predecessor started.
        GuildSeed.seed(seed(10001));
        ServiceLocator.reset();
        ServiceLocator.getGuildManager();
        GuildSeed.idle();
        IntentRouter.openGuildHome(activity);
        GuildHomeActivity home = Robolectric.buildActivity(GuildHomeActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        GuildSeed.idle();
        home.findViewById(R.id.guild_info_gift_entry).performClick();
        GuildGiftActivity gifts = Robolectric.buildActivity(GuildGiftActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        GuildSeed.idle();
        assertEquals(View.GONE, gifts.findViewById(R.id.empty_view).getVisibility());
        ListView drawn = ((NewGiftFragment) gifts.getSupportFragmentManager().getFragments().get(0)).giftListView.getRefreshableView();
        assertEquals(View.VISIBLE, drawn.findViewById(R.id.layout_send_gift).getVisibility());
        // Counting attached children minus header views tests what the list actually laid out:
        // three package rows besides the header, which holds the visible send entry.
        assertEquals(3, ((ViewGroup) drawn).getChildCount() - drawn.getHeaderViewsCount());
    }

    @Test
    public void aPaidPackageUnpaidGetsTheServersMessageAndAnEmptyOneIsLotted() throws Exception {
        // Package 2 costs 10 red diamonds. The expected toast is the payment failure, and the
        // label staying at the fetch text shows no serial was handed out.
        click(status("至尊礼包"));
        assertEquals("红钻不足，支付未完成", ShadowToast.getTextOfLatestToast());
        assertEquals("领取", status("至尊礼包").getText().toString());

        // Package 3 has total 1 and its one serial is already fetched by uid 10001, so the row
        // offers the lot label instead. Lotting puts the taken serial C1 into the toast.
        TextView lot = status("限量礼包");
        assertEquals("淘号", lot.getText().toString());
        click(lot);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("C1"));
    }

    /** An admin who may send gifts (16) but not manage them (32) still gets the send entry in the header. */
    @Test
    public void anAdminWithTheSendRightAloneSeesTheSendEntry() throws Exception {
        JSONObject seed = seed(10002);
        // Member index 1 of the first guild gets role 2 and permissions 16. With the 32 bit unset,
        // the admin and send layouts should be visible and manage hidden.
        seed.getJSONArray("guilds").getJSONObject(0).getJSONArray("members").getJSONObject(1).put("role", 2).put("permissions", 16);
        GuildSeed.seed(seed);
        ServiceLocator.reset();
        ServiceLocator.getGuildManager();
        GuildSeed.idle();
        open();
        assertEquals(View.VISIBLE, list.findViewById(R.id.layout_admin).getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.layout_send_gift).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.layout_manage_gift).getVisibility());
    }
}
