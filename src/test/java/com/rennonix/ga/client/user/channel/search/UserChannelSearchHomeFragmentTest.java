/*
 * Robolectric tests for the room-search home screen, each run as user 10001 with account state
 * seeded through MeSeed. open() starts UserChannelSearchActivity from the intent that IntentRouter
 * builds with no keyword, then returns the home fragment so the tests can read its items, paging
 * fields and rows. The services behind it are reached through ServiceLocator. open() stores the
 * controller that row() and tearDown use, so every test must call it first. tearDown clears
 * ServiceLocator and MeSeed so no seeded state carries into the next test.
 */
package com.rennonix.ga.client.user.channel.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.user.MeSeed;
import com.rennonix.ga.plugin.channel.ChannelInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.InRoomFriendsItem;
import unnamed.IntentRouter;
import unnamed.LoadMoreItem;
import unnamed.LoadingItem;
import unnamed.SectionItem;
import unnamed.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class UserChannelSearchHomeFragmentTest {

    /**
     * Set only by open(); tearDown dereferences it without a null check, so a test that never
     * calls open() would fail in tearDown.
     */
    private ActivityController<UserChannelSearchActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        // The service singletons and the seed are shared statics, so they are reset after the
        // activity is destroyed to keep tests independent.
        ServiceLocator.reset();
        MeSeed.clear();
    }

    /** The room search opened by its route without a word: its home. */
    private UserChannelSearchHomeFragment open() {
        // IntentRouter needs a context to start from, and Robolectric records the started intent
        // instead of launching it, which lets the next line read it back.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentRouter.toUserChannelSearch(host, null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Building the activity from the recorded intent makes the test pass through the same
        // extras the route sets.
        controller = Robolectric.buildActivity(UserChannelSearchActivity.class, intent).setup();
        // Runs the work posted to the main looper, such as the first loads, before any assertion
        // reads the list.
        shadowOf(Looper.getMainLooper()).idle();
        return (UserChannelSearchHomeFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private RecyclerView.ViewHolder row(int position) {
        RecyclerView list = (RecyclerView) controller.get().findViewById(R.id.channel_search_list);
        // Robolectric does not lay views out on its own: measure(0, 0) passes UNSPECIFIED specs,
        // and a tall 1000×20000 layout binds enough rows for findViewHolderForAdapterPosition to
        // return a holder rather than null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 20000);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void theHomeListsFriendsInRoomsAndTheHallAndJoinsARoom() throws Exception {
        // Seeds one contact (10001 to 10002) and three rooms: 501 of type 1 holding member 10002,
        // 502 of type 3 created by 10001 with no members, and 601 of type 4 holding members 10002
        // and 10003.
        MeSeed.seed(10001, ",\"contacts\":[{\"uid\":10001,\"contactUid\":10002}],\"channels\":["
                + "{\"channelId\":501,\"displayId\":80501,\"type\":1,\"name\":\"公会大厅\",\"creatorUid\":10002,\"members\":[10002]},"
                + "{\"channelId\":502,\"displayId\":80502,\"type\":3,\"name\":\"Alice的房间\",\"creatorUid\":10001},"
                + "{\"channelId\":601,\"displayId\":80601,\"type\":4,\"name\":\"K歌\",\"creatorUid\":10003,\"members\":[10002,10003]}]");
        UserChannelSearchHomeFragment home = open();

        assertTrue(home.items.get(0) instanceof LoadingItem);
        // Index 1 is not checked; the in-room friends row sits at 2, after the loading row at 0.
        assertTrue(home.items.get(2) instanceof InRoomFriendsItem);
        assertEquals("Bob", ServiceLocator.getFriendService().getInRoomFriends().get(0).nickname);
        // Worked case for the ordering: 501 is left out, 601 with two members comes before 502
        // with none, and six items in all means no more row follows them.
        assertEquals("大厅", ((SectionItem) home.items.get(3)).title);
        // the guild room isn't in the hall; the fullest room comes first, and one page holds all
        assertEquals("K歌", ((ChannelInfo) home.items.get(4)).channelName);
        assertEquals("Alice的房间", ((ChannelInfo) home.items.get(5)).channelName);
        assertEquals(6, home.items.size());
        // Room 502 is the only seeded room created by 10001 and heads the user's own channel list.
        assertEquals(502, ServiceLocator.getChannelService().getMyChannelList().get(0).channelId);

        // Position 4 is room 601, so its join button should route to channel 601.
        row(4).itemView.findViewById(R.id.search_channel_join).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(IntentRouter.ACTION_CHANNEL, opened.getAction());
        // The default of 0 makes a missing extra fail the assertion rather than pass by accident.
        assertEquals(601, opened.getIntExtra(IntentRouter.EXTRA_CHANNEL_ID, 0));

        // Tapping the search bar swaps the home fragment out of the same container for
        // UserChannelSearchFragment.
        controller.get().findViewById(R.id.channel_search_bar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        UserChannelSearchFragment search = (UserChannelSearchFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        assertTrue(search.fromSearchHome);
    }

    @Test
    public void moreRoomsThanAPageLoadOnTheMoreRowAndAPullReadsTheFirstPageAgain() throws Exception {
        StringBuilder rooms = new StringBuilder(",\"channels\":[");
        // Builds 21 rooms with ids 701–721, display ids 801–821 and names r1–r21, all of type 4,
        // created by 10003 and with no members.
        for (int i = 1; i <= 21; i++) {
            rooms.append(i > 1 ? "," : "").append("{\"channelId\":").append(700 + i).append(",\"displayId\":").append(800 + i)
                    .append(",\"type\":4,\"name\":\"r").append(i).append("\",\"creatorUid\":10003}");
        }
        MeSeed.seed(10001, rooms + "]");
        UserChannelSearchHomeFragment home = open();
        assertEquals(1, home.page);
        assertTrue(home.hasMore);
        // The more row is expected to be the last item, so its index is the size minus one.
        int more = home.items.size() - 1;
        assertTrue(home.items.get(more) instanceof LoadMoreItem);

        // Clicking the more row is what requests the next page.
        row(more).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, home.page);
        assertTrue(!home.hasMore);
        // Worked example: the 21 rooms split into a first page of 20 and a second of 1. After page
        // 2, all 21 are held and hasMore is false.
        assertEquals(21, ServiceLocator.getRecommendService().getRecommendChannelList().size());
        // With nothing left to load, the last item is a room again rather than a more row.
        assertTrue(home.items.get(home.items.size() - 1) instanceof ChannelInfo);

        // Refreshing goes back to page 1, and the recommend list is replaced with the first 20
        // rooms rather than extended.
        UserChannelSearchHomeFragment.refreshRecommend(home);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, home.page);
        assertEquals(20, ServiceLocator.getRecommendService().getRecommendChannelList().size());
    }
}
