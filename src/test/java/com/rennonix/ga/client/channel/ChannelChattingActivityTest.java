/*
 * Covers the channel room screen against data loaded by ChannelSeed, using room 501. Each test
 * installs the default seed and grants RECORD_AUDIO, then uninstalls the seed afterwards. Actions
 * are performed on views, followed by ChannelScreens.idle to drain pending work. Results are
 * checked both on screen and through the server data read back with ChannelScreens.detail, seat
 * and request. The tests cover the room header, seats and messages, sending and a blank-text
 * rejection, taking a seat with the mic button, quitting, and sharing to a platform.
 */
package com.rennonix.ga.client.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.share.ShareChannelDialogFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.ChannelMessage;
import unnamed.ChannelService;
import unnamed.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class ChannelChattingActivityTest {

    @Before
    public void seed() throws Exception {
        ChannelSeed.install(null);
        // Granted up front because the mic button test takes a seat, which may need audio
        // recording.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void clear() {
        ChannelSeed.uninstall();
    }

    /**
     * Reads the text of the ChannelMessage that the message list's adapter holds at a position,
     * with 0 being the seeded message.
     */
    private static String messageAt(View root, int position) {
        ListView messages = (ListView) root.findViewById(R.id.channel_message_list);
        return ((ChannelMessage) messages.getAdapter().getItem(position)).text;
    }

    /**
     * Taps the update icon before typing, then presses send and drains pending work so the server
     * call and the list refresh have finished before the assertions.
     */
    private static void send(View root, String text) {
        root.findViewById(R.id.channel_update_icon).performClick();
        ((TextView) root.findViewById(R.id.channel_input_edit)).setText(text);
        root.findViewById(R.id.channel_send_button).performClick();
        ChannelScreens.idle();
    }

    @Test
    public void theRoomShowsItsNameSeatsAndMessagesAndSendsText() throws Exception {
        View root = ChannelScreens.root(ChannelScreens.open(501));

        assertEquals("公会大厅", ((TextView) root.findViewById(R.id.channel_name_text)).getText().toString());
        assertEquals("公会大厅", ((TextView) root.findViewById(R.id.tv_title)).getText().toString());
        // Room 501 is seeded with five seats.
        assertEquals(5, ((RecyclerView) root.findViewById(R.id.channel_mic_grid)).getAdapter().getItemCount());
        assertEquals("大家好", messageAt(root, 0));

        send(root, "来开黑");

        // The sent text must be the last message the server holds for the room and the second row
        // on screen, and the input must be cleared afterwards.
        JSONArray sent = ChannelScreens.detail(501).getJSONArray("messages");
        assertEquals("来开黑", sent.getJSONObject(sent.length() - 1).getString("text"));
        assertEquals("来开黑", messageAt(root, 1));
        assertEquals("", ((TextView) root.findViewById(R.id.channel_input_edit)).getText().toString());
    }

    @Test
    public void aBlankTextIsRefusedWithTheServersMessage() throws Exception {
        View root = ChannelScreens.root(ChannelScreens.open(501));
        // Three spaces are sent so that the refusal comes from the server; its message is shown as
        // a toast.
        send(root, "   ");

        assertEquals("不能发送空白消息", ShadowToast.getTextOfLatestToast());
        // The count stays at the single seeded message, so nothing was stored.
        assertEquals(1, ChannelScreens.detail(501).getJSONArray("messages").length());
    }

    @Test
    public void theMicButtonTakesTheFirstFreeSeatAndTheSeatShowsTheUser() throws Exception {
        View root = ChannelScreens.root(ChannelScreens.open(501));

        root.findViewById(R.id.channel_speaking_icon).performClick();
        ChannelScreens.idle();

        // The session user 10001 lands on seat 1, the first free one.
        assertEquals(10001, ChannelScreens.seat(501, 1).getJSONObject("user").getInt("uid"));
        assertTrue(ServiceLocator.get(ChannelService.class).isOnMic());
        RecyclerView seats = (RecyclerView) root.findViewById(R.id.channel_mic_grid);
        // Measuring and laying out forces the RecyclerView to create its item views, without which
        // findViewByPosition returns nothing; position 0 shows seat 1.
        seats.measure(0, 0);
        seats.layout(0, 0, 1000, 1000);
        TextView name = (TextView) seats.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_mic_name);
        assertEquals("Alice", name.getText().toString());
    }

    @Test
    public void quittingLeavesTheRoomOnTheServerAndClosesTheScreen() throws Exception {
        ChannelChattingActivity activity = ChannelScreens.open(501);
        ChannelScreens.root(activity).findViewById(R.id.channel_btn_quit).performClick();
        ChannelScreens.idle();
        // The quit dialog is looked up with an empty tag, which must match the tag used when it is
        // shown.
        ChannelQuitDialogFragment dialog = (ChannelQuitDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("");
        dialog.getDialog().findViewById(R.id.fl_quit_channel).performClick();
        ChannelScreens.idle();

        assertFalse(ServiceLocator.get(ChannelService.class).isInChannel());
        assertTrue(activity.isFinishing());
        // The server's member list for 501 is scanned to confirm that uid 10001 is no longer in
        // it.
        JSONArray members = ChannelScreens.request("channel.members", new JSONObject().put("channelId", 501))
                .getJSONObject("data").getJSONArray("members");
        for (int i = 0; i < members.length(); i++) {
            assertFalse(members.getJSONObject(i).getInt("uid") == 10001);
        }
    }

    @Test
    public void theShareEntrySharesTheRoomToThePlatformPicked() throws Exception {
        ChannelChattingActivity activity = ChannelScreens.open(501);
        ChannelScreens.root(activity).findViewById(R.id.channel_share_layout).performClick();
        ChannelScreens.idle();

        ShareChannelDialogFragment share = (ShareChannelDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("share_channel");
        assertEquals(501, share.channelInfo.channelId);
        GridView grid = (GridView) share.getDialog().findViewById(R.id.share_platform_grid_view);
        // The platform grid may still be empty after the first idle, so this polls up to 100 times
        // with a 20 ms sleep, about two seconds at most, before laying it out.
        for (int i = 0; i < 100 && grid.getCount() == 0; i++) {
            Thread.sleep(20);
            ChannelScreens.idle();
        }
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        // Position 3 in the listed order is QQ, which the assertion on the stored share expects.
        grid.getChildAt(3).performClick(); // TT, WeChat, Moments, QQ, Qzone
        ChannelScreens.idle();

        // The first entry of the server's share list is the one this click created.
        JSONObject shared = ChannelScreens.request("share.list", new JSONObject()).getJSONObject("data").getJSONArray("shares").getJSONObject(0);
        assertEquals("QQ", shared.getString("platform"));
        assertEquals("公会大厅", shared.getString("title"));
        assertTrue(shared.getString("url").endsWith("/web/channel?displayId=80501"));
        // The share dialog must have been removed once a platform was picked.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("share_channel"));
    }
}
