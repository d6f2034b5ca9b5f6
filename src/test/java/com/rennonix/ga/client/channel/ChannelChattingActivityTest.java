package com.rennonix.ga.client.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.stub.AppServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.ChannelService;
import unnamed.IntentRouter;
import unnamed.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class ChannelChattingActivityTest {

    @Before
    public void seed() throws Exception {
        ChannelSeed.install(null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void clear() {
        ChannelSeed.uninstall();
    }

    private static JSONObject detail(int channelId) throws Exception {
        return AppServer.get().request("channel.detail", new JSONObject().put("channelId", channelId)).getJSONObject("data");
    }

    private static Intent route(int channelId) {
        return new Intent(IntentRouter.ACTION_CHANNEL).putExtra(IntentRouter.EXTRA_CHANNEL_ID, channelId)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    private static ChannelChattingActivity open(int channelId) {
        ActivityController<ChannelChattingActivity> controller =
                Robolectric.buildActivity(ChannelChattingActivity.class, route(channelId)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void theRouteEntersTheRoomAndTheScreenShowsItsSeatsAndMessagesAndSendsText() throws Exception {
        ResolveInfo resolved = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(route(501), 0);
        assertEquals(ChannelChattingActivity.class.getName(), resolved.activityInfo.name);

        ChannelChattingActivity activity = open(501);
        View root = activity.findViewById(R.id.channel_message_list).getRootView();

        assertFalse(activity.isFinishing());
        assertEquals(501, ServiceLocator.get(ChannelService.class).getCurrentChannelId());
        assertEquals("公会大厅", ((TextView) root.findViewById(R.id.channel_name_text)).getText().toString());
        assertEquals("公会大厅", ((TextView) root.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView seats = (RecyclerView) root.findViewById(R.id.channel_mic_grid);
        assertEquals(5, seats.getAdapter().getItemCount());
        ListView messages = (ListView) root.findViewById(R.id.channel_message_list);
        assertEquals("大家好", ((ChannelMessageAt) () -> messages).text(0));

        root.findViewById(R.id.channel_update_icon).performClick();
        ((TextView) root.findViewById(R.id.channel_input_edit)).setText("来开黑");
        root.findViewById(R.id.channel_send_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        JSONArray sent = detail(501).getJSONArray("messages");
        assertEquals("来开黑", sent.getJSONObject(sent.length() - 1).getString("text"));
        assertEquals("来开黑", ((ChannelMessageAt) () -> messages).text(1));
        assertEquals("", ((TextView) root.findViewById(R.id.channel_input_edit)).getText().toString());
    }

    @Test
    public void aBlankTextIsRefusedWithTheServersMessage() {
        ChannelChattingActivity activity = open(501);
        View root = activity.findViewById(R.id.channel_message_list).getRootView();
        root.findViewById(R.id.channel_update_icon).performClick();
        ((TextView) root.findViewById(R.id.channel_input_edit)).setText("   ");
        root.findViewById(R.id.channel_send_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("不能发送空白消息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSpeakingButtonTakesAFreeSeatOnTheServerAndTheSeatShowsTheUser() throws Exception {
        ChannelChattingActivity activity = open(501);
        View root = activity.findViewById(R.id.channel_message_list).getRootView();

        root.findViewById(R.id.channel_speaking_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Seat 1 is the first free open seat (2 is Bob's, 4 is locked).
        JSONObject seat1 = detail(501).getJSONArray("mics").getJSONObject(0);
        assertEquals(10001, seat1.getJSONObject("user").getInt("uid"));
        assertTrue(ServiceLocator.get(ChannelService.class).isOnMic());
        RecyclerView seats = (RecyclerView) root.findViewById(R.id.channel_mic_grid);
        seats.measure(0, 0);
        seats.layout(0, 0, 1000, 1000);
        TextView name = (TextView) seats.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_mic_name);
        assertEquals("Alice", name.getText().toString());
    }

    @Test
    public void quittingTheRoomLeavesItOnTheServerAndClosesTheScreen() throws Exception {
        ChannelChattingActivity activity = open(501);
        View root = activity.findViewById(R.id.channel_message_list).getRootView();

        root.findViewById(R.id.channel_btn_quit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ChannelQuitDialogFragment dialog = (ChannelQuitDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("");
        assertNotNull(dialog);
        dialog.getDialog().findViewById(R.id.fl_quit_channel).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(ServiceLocator.get(ChannelService.class).isInChannel());
        assertTrue(activity.isFinishing());
        JSONArray members = AppServer.get().request("channel.members", new JSONObject().put("channelId", 501))
                .getJSONObject("data").getJSONArray("members");
        for (int i = 0; i < members.length(); i++) {
            assertFalse(members.getJSONObject(i).getInt("uid") == 10001);
        }
    }

    @Test
    public void aLockedRoomRefusesTheRouteWithTheServersMessage() {
        ChannelChattingActivity activity = open(503);

        assertEquals("该房间已上锁，请输入密码", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertFalse(ServiceLocator.get(ChannelService.class).isInChannel());
    }

    @Test
    public void theChairmanSwitchesTheRoomToFreeModeAndTheScreenShowsTheFreeMics() throws Exception {
        ChannelChattingActivity activity = open(501);
        View root = activity.findViewById(R.id.channel_message_list).getRootView();

        root.findViewById(R.id.channel_mode_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        com.rennonix.ga.client.widget.base.dialog.TTListDialogFragment modes = null;
        for (android.support.v4.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.rennonix.ga.client.widget.base.dialog.TTListDialogFragment) {
                modes = (com.rennonix.ga.client.widget.base.dialog.TTListDialogFragment) fragment;
            }
        }
        assertTrue(modes.getItems().get(0).selected);
        modes.onItemSelectedListener.onItemSelected(1, modes.getItems().get(1));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, detail(501).getInt("micMode"));
        assertEquals(View.GONE, root.findViewById(R.id.channel_mic_grid).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.channel_mic_recycler).getVisibility());
        assertEquals(activity.getString(R.string.channel_mode_free_desc),
                ((TextView) root.findViewById(R.id.channel_mic_mode_sub_text)).getText().toString());
    }

    /** The text of a row of the message list. */
    private interface ChannelMessageAt {
        ListView list();

        default String text(int position) {
            return ((unnamed.ChannelMessage) list().getAdapter().getItem(position)).text;
        }
    }
}
