/*
 * Covers the room member list for room 501 in two ways of opening it. In admin mode, opened
 * through IntentRouter, tapping a member puts that member on the target seat and closes the
 * screen. Opened from the room's people icon, tapping a member shows an overlay with a card
 * button. The card's kick button removes the member, and the title count and rows update. Each
 * intent the room starts is captured and then built into the activity by hand.
 */
package com.rennonix.ga.client.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.ListView;
import android.widget.TextView;

import com.rennonix.ga.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.IntentRouter;

@RunWith(RobolectricTestRunner.class)
public class ChannelMemberListActivityTest {

    @Before
    public void seed() throws Exception {
        ChannelSeed.install(null);
    }

    @After
    public void clear() {
        ChannelSeed.uninstall();
    }

    @Test
    public void theAdminModeListsTheRoomsMembersAndPutsTheTappedOneOnTheSeat() throws Exception {
        ChannelChattingActivity room = ChannelScreens.open(501);
        // The trailing 3 matches the seat that later holds the picked member.
        IntentRouter.openChannelMemberList(room, 501, ChannelMemberListActivity.OPERATE_TYPE_ADMIN, 3);
        // The started intent is captured and resolved first, so the test checks both the routing
        // and the screen it builds.
        Intent route = org.robolectric.Shadows.shadowOf(room).getNextStartedActivity();
        assertEquals(ChannelMemberListActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(route, 0).activityInfo.name);
        ChannelMemberListActivity activity = Robolectric.buildActivity(ChannelMemberListActivity.class, route).setup().get();
        ChannelScreens.idle();

        ListView list = (ListView) activity.findViewById(R.id.lv_members);
        // Three members are listed; Bob, who holds a seat, is shown with the seat suffix, and
        // Carol is plain.
        assertEquals(3, list.getCount());
        assertEquals("Bob（2号麦）", list.getItemAtPosition(0));
        assertEquals("Carol", list.getItemAtPosition(1));

        // Tapping position 1 picks Carol, uid 10003, who must end up on seat 3 while the list
        // screen finishes.
        list.performItemClick(null, 1, 1);
        ChannelScreens.idle();

        assertEquals(10003, ChannelScreens.seat(501, 3).getJSONObject("user").getInt("uid"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void kickingAMemberOutFromHisCardDropsHimFromTheList() throws Exception {
        ChannelChattingActivity room = ChannelScreens.open(501);
        ChannelScreens.root(room).findViewById(R.id.channel_people_icon).performClick();
        ChannelMemberListActivity activity = Robolectric.buildActivity(ChannelMemberListActivity.class,
                org.robolectric.Shadows.shadowOf(room).getNextStartedActivity()).setup().get();
        ChannelScreens.idle();
        ListView list = (ListView) activity.findViewById(R.id.lv_members);
        // The row at position 1 is tapped, opening an overlay whose card button leads to the
        // member card dialog.
        list.performItemClick(list.getChildAt(1), 1, 1);
        activity.memberListFragment.overlay.getContentView().findViewById(R.id.btn_member_card).performClick();
        ChannelScreens.idle();
        DialogFragment card = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("member_card");
        // The kick is confirmed from the card shown under the "member_card" tag.
        card.getView().findViewById(R.id.btn_member_kick_channel).performClick();
        ChannelScreens.idle();

        // After the kick the title count drops to 2 and the remaining rows are Bob and then Alice.
        assertEquals("房间成员（2）", ((TextView) activity.findViewById(R.id.tv_member_list_title)).getText().toString());
        assertEquals(2, list.getChildCount());
        assertEquals("Bob（2号麦）", ((TextView) list.getChildAt(0).findViewById(R.id.tv_member_name)).getText().toString());
        assertEquals("Alice", ((TextView) list.getChildAt(1).findViewById(R.id.tv_member_name)).getText().toString());
    }
}
