/*
 * Tests the dialog an admin uses to put a chosen member on a seat, opened over room 501 for member
 * 10003 named "Carol". show creates and shows the dialog under its fragment tag, and pick lays out
 * its seat list and taps a position. The outcome is read back from the server's seat data and the
 * latest toast. The tests cover a successful placement, a refusal once the member has been kicked,
 * and the dialog being restored with the same member after the activity is recreated.
 */
package com.rennonix.ga.client.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.stub.AppServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChannelGetSbOnMicFragmentTest {

    @Before
    public void seed() throws Exception {
        ChannelSeed.install(null);
    }

    @After
    public void clear() {
        ChannelSeed.uninstall();
    }

    private static ChannelGetSbOnMicFragment show(ChannelChattingActivity activity) {
        ChannelGetSbOnMicFragment dialog = ChannelGetSbOnMicFragment.newInstance(activity, 501, 10003, "Carol");
        // Shown under getFragmentTag so the recreate test can find the restored dialog by the same
        // tag.
        dialog.show(activity.getSupportFragmentManager(), ChannelGetSbOnMicFragment.getFragmentTag());
        ChannelScreens.idle();
        return dialog;
    }

    private static void pick(ChannelGetSbOnMicFragment dialog, int position) {
        // The seat list is laid out by hand so its item views exist before one is clicked.
        RecyclerView seats = (RecyclerView) dialog.getDialog().findViewById(R.id.rv_mic_no);
        seats.measure(0, 0);
        seats.layout(0, 0, 1000, 1000);
        // Position p maps to seat p + 1, so position 2 is seat 3 and position 0 is seat 1.
        seats.getLayoutManager().findViewByPosition(position).performClick();
        ChannelScreens.idle();
    }

    @Test
    public void theAdminPutsAMemberOnThePickedSeat() throws Exception {
        ChannelChattingActivity activity = ChannelScreens.open(501);
        ChannelGetSbOnMicFragment dialog = show(activity);
        // The picker lists all five seats of the room.
        assertEquals(5, dialog.adapter.getItemCount());

        pick(dialog, 2);

        assertEquals(10003, ChannelScreens.seat(501, 3).getJSONObject("user").getInt("uid"));
        assertEquals("已邀请Carol上麦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMemberWhoLeftTheRoomIsRefusedWithTheServersMessage() throws Exception {
        ChannelChattingActivity activity = ChannelScreens.open(501);
        // The member is kicked on the server before the dialog opens, so the later seat request is
        // refused.
        AppServer.get().request("channel.member.kick", new JSONObject().put("channelId", 501).put("uid", 10003));
        ChannelGetSbOnMicFragment dialog = show(activity);

        pick(dialog, 0);

        assertEquals("该用户已不在房间中", ShadowToast.getTextOfLatestToast());
        assertFalse(ChannelScreens.seat(501, 1).has("user"));
        // After the refusal seat 1 stays empty, and the requesting flag must be cleared so another
        // pick can be made.
        assertFalse(dialog.requesting);
    }

    @Test
    public void theSeatPickerComesBackForTheSameMemberWhenTheScreenIsRecreated() throws Exception {
        ActivityController<ChannelChattingActivity> controller = ChannelScreens.openController(501);
        show(controller.get());

        // Recreating the activity rebuilds the fragment manager; the dialog is expected to come
        // back from saved state holding the same member.
        controller.recreate();
        ChannelScreens.idle();

        ChannelGetSbOnMicFragment dialog = (ChannelGetSbOnMicFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag(ChannelGetSbOnMicFragment.getFragmentTag());
        TextView info = (TextView) dialog.getDialog().findViewById(R.id.tv_get_sb_on_mic_info);
        assertTrue(info.getText().toString().contains("Carol"));
        // A pick made on the restored dialog must still place uid 10003 on seat 3.
        pick(dialog, 2);
        assertEquals(10003, ChannelScreens.seat(501, 3).getJSONObject("user").getInt("uid"));
    }
}
