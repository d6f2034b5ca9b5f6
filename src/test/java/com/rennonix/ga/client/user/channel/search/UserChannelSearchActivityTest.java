/*
 * Opens the channel search through IntentRouter with a display number, checks the sectioned result
 * list built from seeded channels, and taps join on a result row. An open room starts the channel
 * activity with its internal id. A locked personal room or an unknown number brings the server's
 * message as a toast. Every activity controller a test builds is tracked and torn down before the
 * service locator and the seed are reset.
 */
package com.rennonix.ga.client.user.channel.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import org.robolectric.shadows.ShadowToast;

import unnamed.IntentRouter;
import unnamed.ServiceLocator;
import unnamed.SearchSectionItem;

@RunWith(RobolectricTestRunner.class)
public class UserChannelSearchActivityTest {

    /**
     * Appended to MeSeed's extra keys, hence the leading comma. Search goes by displayId, so 80501
     * finds channel 501, of type 1, and 80503 finds the password-locked channel 503, of type 3.
     */
    private static final String CHANNELS = ",\"channels\":["
            + "{\"channelId\":501,\"displayId\":80501,\"type\":1,\"name\":\"公会大厅\",\"creatorUid\":10002},"
            + "{\"channelId\":503,\"displayId\":80503,\"type\":3,\"name\":\"Bob的房间\",\"creatorUid\":10002,\"password\":\"1234\"}]";

    private final java.util.List<ActivityController<?>> opened = new java.util.ArrayList<>();

    @After
    public void tearDown() {
        // Destroys each tracked activity first, then resets ServiceLocator and the seed, so no
        // live activity outlasts the state it used.
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        ServiceLocator.reset();
        MeSeed.clear();
    }

    private <T extends Activity> ActivityController<T> track(ActivityController<T> controller) {
        opened.add(controller);
        return controller;
    }

    /**
     * The intent is taken from what IntentRouter starts on a throwaway host, so the router's
     * extras are exercised along with the search screen.
     */
    private UserChannelSearchActivity open(String word) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentRouter.toUserChannelSearch(host, word);
        Intent intent = shadowOf(host).getNextStartedActivity();
        UserChannelSearchActivity activity = track(Robolectric.buildActivity(UserChannelSearchActivity.class, intent).setup()).get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static UserChannelSearchFragment fragment(UserChannelSearchActivity activity) {
        return (UserChannelSearchFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** Taps join on the row of the result list at position. */
    private static void join(UserChannelSearchActivity activity, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.channel_search_list);
        // Without a measure and layout pass no view holders are bound and
        // findViewHolderForAdapterPosition would return null; 1000 by 2000 pixels leaves room for
        // the rows used here.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.search_channel_join).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aRoomNumberFindsTheRoomAndJoinsIt() throws Exception {
        MeSeed.seed(10001, CHANNELS);
        UserChannelSearchActivity activity = open("80501");
        UserChannelSearchFragment fragment = fragment(activity);
        // Two items: a section header at 0, the admin title for a type 1 channel, and the channel
        // itself at 1.
        assertEquals(2, fragment.items.size());
        assertEquals(activity.getString(R.string.channel_search_admin), ((SearchSectionItem) fragment.items.get(0)).title);
        assertEquals("公会大厅", ((ChannelInfo) fragment.items.get(1)).channelName);

        join(activity, 1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntentRouter.ACTION_CHANNEL, opened.getAction());
        // The extra carries the internal channelId 501, not the searched display number 80501.
        assertEquals(501, opened.getIntExtra(IntentRouter.EXTRA_CHANNEL_ID, 0));
    }

    @Test
    public void aLockedPersonalRoomAndAnUnknownNumberGetTheServersWord() throws Exception {
        MeSeed.seed(10001, CHANNELS);
        UserChannelSearchActivity activity = open("80503");
        UserChannelSearchFragment fragment = fragment(activity);
        // The type 3 room is listed under the player section instead.
        assertEquals(activity.getString(R.string.channel_search_player), ((SearchSectionItem) fragment.items.get(0)).title);
        join(activity, 1);
        assertEquals("该房间已上锁，请输入密码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // 99999 matches no displayId, so the search is refused and the earlier results are
        // cleared.
        fragment.searchBar.getEditText().setText("99999");
        activity.findViewById(R.id.search_bar_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("房间不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(fragment.items.isEmpty());
    }
}
