/*
 * Tests the seat operation sheet in room 501 by tapping seats in the mic grid and picking
 * operations by their string labels. tapSeat lays out the grid, clicks a position and returns
 * whatever sheet is then added, or null. choose clicks the list row whose item equals a label.
 * Results are read back as each seat's state and user on the server. The tests cover locking a
 * seat, the sheet surviving activity recreation, unlock-and-take, and a non-admin getting only a
 * toast for a locked seat.
 */
package com.rennonix.ga.client.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.rennonix.ga.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChannelMicOperateDialogFragmentTest {

    @Before
    public void seed() throws Exception {
        ChannelSeed.install(null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void clear() {
        ChannelSeed.uninstall();
    }

    /**
     * Grid position p is seat p + 1; the returned sheet is null when tapping the seat opens none.
     */
    private static ChannelMicOperateDialogFragment tapSeat(ChannelChattingActivity activity, int position) {
        RecyclerView seats = (RecyclerView) ChannelScreens.root(activity).findViewById(R.id.channel_mic_grid);
        seats.measure(0, 0);
        seats.layout(0, 0, 1000, 1000);
        seats.getLayoutManager().findViewByPosition(position).performClick();
        ChannelScreens.idle();
        return findSheet(activity);
    }

    /**
     * Returns the first added ChannelMicOperateDialogFragment in the fragment manager, or null
     * when none is added, which is how a dismissed sheet is detected.
     */
    private static ChannelMicOperateDialogFragment findSheet(ChannelChattingActivity activity) {
        for (android.support.v4.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ChannelMicOperateDialogFragment && fragment.isAdded()) {
                return (ChannelMicOperateDialogFragment) fragment;
            }
        }
        return null;
    }

    /**
     * Compares each list item against the operation label and clicks the first match; a missing
     * label fails the test rather than passing silently.
     */
    private static void choose(ChannelMicOperateDialogFragment sheet, String operation) {
        ListView list = (ListView) sheet.getDialog().findViewById(R.id.list_view);
        for (int i = 0; i < list.getCount(); i++) {
            if (operation.equals(list.getItemAtPosition(i))) {
                list.performItemClick(null, i, i);
                ChannelScreens.idle();
                return;
            }
        }
        throw new AssertionError("no operation " + operation);
    }

    @Test
    public void anAdminLocksAnOpenSeatThroughTheSheetAndTheServerKeepsItLocked() throws Exception {
        ChannelChattingActivity activity = ChannelScreens.open(501);
        ChannelMicOperateDialogFragment sheet = tapSeat(activity, 2);
        assertNotNull(sheet);

        choose(sheet, activity.getString(R.string.channel_mic_lock));

        // Position 2 is seat 3, whose state the server reports as 2 once locked; the sheet must
        // then be dismissed.
        assertEquals(2, ChannelScreens.seat(501, 3).getInt("state"));
        assertEquals(activity.getString(R.string.channel_mic_lock_done), ShadowToast.getTextOfLatestToast());
        assertNull(findSheet(activity));
    }

    @Test
    public void theSheetComesBackForTheSameSeatWhenTheScreenIsRecreated() throws Exception {
        org.robolectric.android.controller.ActivityController<ChannelChattingActivity> controller = ChannelScreens.openController(501);
        assertNotNull(tapSeat(controller.get(), 2));

        // After recreation the sheet must be restored and still target seat 3, so choosing lock on
        // it locks that seat.
        controller.recreate();
        ChannelScreens.idle();

        choose(findSheet(controller.get()), controller.get().getString(R.string.channel_mic_lock));
        assertEquals(2, ChannelScreens.seat(501, 3).getInt("state"));
    }

    @Test
    public void unlockAndTakeOpensALockedSeatWithTheAdminOnIt() throws Exception {
        ChannelChattingActivity activity = ChannelScreens.open(501);
        // Position 3 is seat 4, which the seed leaves locked.
        ChannelMicOperateDialogFragment sheet = tapSeat(activity, 3);

        choose(sheet, activity.getString(R.string.channel_mic_unlock_and_take));

        // Unlock-and-take leaves seat 4 in state 1 with the admin, uid 10001, on it.
        assertEquals(1, ChannelScreens.seat(501, 4).getInt("state"));
        assertEquals(10001, ChannelScreens.seat(501, 4).getJSONObject("user").getInt("uid"));
    }

    @Test
    public void aMemberWhoIsNoAdminGetsNoSheetForALockedSeatButItsMessage() throws Exception {
        // The session is switched to uid 10002 before the room opens, so the screen loads as a
        // member who is not an admin.
        com.rennonix.ga.stub.AppServer.get().setSessionUid(10002);
        ChannelChattingActivity activity = ChannelScreens.open(501);

        // Tapping locked seat 4 must show no sheet, only the locked-seat tip, and the seat must
        // stay empty.
        assertNull(tapSeat(activity, 3));
        assertEquals(activity.getString(R.string.channel_mic_locked_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(ChannelScreens.seat(501, 4).has("user"));
    }
}
