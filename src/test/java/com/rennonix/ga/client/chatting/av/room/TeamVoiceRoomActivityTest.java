/*
 * Drives the team voice room against a local stub server whose data comes from a JSON seed file
 * named by a system property. Each test writes a seed, points the property at it and resets the
 * server so it reloads. The teardown clears both, so no test sees another test's data. The first
 * test routes into a group's room, takes the mic, opens the panel behind the status text and
 * quits; the second reaches the room through the groups page with a richer seed; the third checks
 * that a blank group account is refused. Idling the looper after each action lets posted work
 * finish before views are read.
 */
package com.rennonix.ga.client.chatting.av.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.contact.GroupContactActivity;
import com.rennonix.ga.stub.AppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import unnamed.ChannelService;
import unnamed.IntentRouter;
import unnamed.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class TeamVoiceRoomActivityTest {

    /**
     * Runs before every test, so a test that needs more data overwrites the property and resets
     * again.
     */
    @Before
    public void seed() throws Exception {
        File file = File.createTempFile("team-seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), ("{\"accounts\": [{\"uid\": 10001, \"account\": \"13800000001\", \"nickname\": \"Alice\"}],"
                + " \"session\": {\"uid\": 10001}}").getBytes(StandardCharsets.UTF_8));
        // The property must be set before the reset, since the reset is what makes the server read
        // the file.
        System.setProperty("ga.server.seed", file.getPath());
        AppServer.reset();
        // Taking the mic below needs the audio recording permission, so it is granted here.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void clear() {
        // Clearing the property and resetting again leaves the server without this test's seed for
        // the next test.
        System.clearProperty("ga.server.seed");
        AppServer.reset();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theGroupsRoomIsEnteredItsMicTakenItsGamesShownAndQuitLeavesIt() throws Exception {
        IntentRouter.toTeamVoiceRoom(RuntimeEnvironment.getApplication(), "g100");
        Intent route = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The router only starts an intent. Resolving it checks that it targets the room activity
        // before the activity is built from that same intent.
        assertEquals(TeamVoiceRoomActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(route, 0).activityInfo.name);
        TeamVoiceRoomActivity activity = Robolectric.buildActivity(TeamVoiceRoomActivity.class, route).setup().get();
        idle();

        ChannelService channels = ServiceLocator.get(ChannelService.class);
        // The test expects channel type 3 for a group's team room.
        assertEquals(3, channels.getChannelType());
        TeamVoiceRoomFragment room = (TeamVoiceRoomFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(TeamVoiceRoomFragment.class.getSimpleName());
        assertTrue(room.roomShown);
        assertEquals(View.VISIBLE, room.getView().getVisibility());

        ((CheckBox) room.getView().findViewById(R.id.cb_mic)).setChecked(true);
        idle();
        assertTrue(channels.isOnMic());
        ListView speakers = (ListView) room.getView().findViewById(R.id.lv_team_members);
        // The seed's signed-in account is uid 10001 named Alice, so once she takes the mic she is
        // the first speaker listed.
        assertEquals("Alice", speakers.getItemAtPosition(0));

        room.getView().findViewById(R.id.tv_status).performClick();
        idle();
        // Tapping the status text is expected to put a child page into the room's container.
        assertNotNull(room.getChildFragmentManager().findFragmentById(R.id.container));

        room.getView().findViewById(R.id.btn_right).performClick();
        idle();
        TeamVoiceQuitDialogFragment quit = (TeamVoiceQuitDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("team_voice_quit");
        quit.getDialog().findViewById(R.id.tv_quit).performClick();
        idle();

        // Quitting must both leave the channel and close the screen.
        assertFalse(channels.isInChannel());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aGroupOfTheGroupsPageOpensItsRoomWithItsNameAndSpeakersAtOnce() throws Exception {
        // This seed adds two more accounts, a guild, group 7 whose account is 7@guildgroup, and a
        // type 3 channel tied to that account with uids 10002 and 10003 on mics 1 and 2.
        File file = File.createTempFile("team-seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), ("{\"accounts\": [{\"uid\": 10001, \"account\": \"13800000001\", \"nickname\": \"Alice\"},"
                + " {\"uid\": 10002, \"account\": \"13800000002\", \"nickname\": \"Bob\"},"
                + " {\"uid\": 10003, \"account\": \"13800000003\", \"nickname\": \"Carol\"}], \"session\": {\"uid\": 10001},"
                + " \"guilds\": [{\"guildId\": 301, \"name\": \"星辰\", \"members\": [{\"uid\": 10001, \"role\": 1},"
                + "   {\"uid\": 10002, \"role\": 3}, {\"uid\": 10003, \"role\": 3}]}],"
                + " \"guildGroups\": [{\"groupId\": 7, \"guildId\": 301, \"name\": \"王者群\", \"gameId\": 1, \"gameName\": \"王者荣耀\","
                + "   \"members\": [{\"uid\": 10001, \"role\": 1}, {\"uid\": 10002}, {\"uid\": 10003}]}],"
                + " \"channels\": [{\"channelId\": 601, \"displayId\": 80601, \"type\": 3, \"name\": \"王者群开黑房间\", \"micMode\": 2,"
                + "   \"groupAccount\": \"7@guildgroup\", \"members\": [10002, 10003],"
                + "   \"mics\": [{\"micId\": 1, \"uid\": 10002}, {\"micId\": 2, \"uid\": 10003}]}]}").getBytes(StandardCharsets.UTF_8));
        System.setProperty("ga.server.seed", file.getPath());
        // Resetting after the property change makes the server load this richer seed instead of
        // the one from the setup.
        AppServer.reset();
        IntentRouter.openTempGroup(RuntimeEnvironment.getApplication());
        Intent groupsRoute = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GroupContactActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(groupsRoute, 0).activityInfo.name);
        GroupContactActivity groupsPage = Robolectric.buildActivity(GroupContactActivity.class, groupsRoute).setup().get();
        idle();
        ListView groups = (ListView) groupsPage.findViewById(R.id.contact_group_contact_list);
        groups.measure(0, 0);
        // Measuring and laying out the list makes it create its child views; without this step
        // getChildAt would return null.
        groups.layout(0, 0, 1000, 2000);
        assertEquals("王者群", ((TextView) groups.getChildAt(1).findViewById(R.id.contact_group_item_text)).getText().toString());
        // The group sits at position 1 of the list, and tapping it is expected to start the room
        // with its group account.
        groups.performItemClick(groups.getChildAt(1), 1, 1);
        Intent route = shadowOf(groupsPage).getNextStartedActivity();
        assertEquals("7@guildgroup", route.getStringExtra(IntentRouter.EXTRA_GROUP_ACCOUNT));
        TeamVoiceRoomActivity activity = Robolectric.buildActivity(TeamVoiceRoomActivity.class, route).setup().get();
        idle();

        View room = ((TeamVoiceRoomFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(TeamVoiceRoomFragment.class.getSimpleName())).getView();
        assertEquals("王者群开黑房间", ((TextView) room.findViewById(R.id.tv_team_room_name)).getText().toString());
        TextSwitcher title = (TextSwitcher) room.findViewById(R.id.ts_title);
        // Robolectric's switcher keeps the shown child apart from the one TextSwitcher.setText writes: the second.
        assertEquals("2人在麦上", ((TextView) title.getChildAt(1)).getText().toString());
        ListView speakers = (ListView) room.findViewById(R.id.lv_team_members);
        speakers.measure(0, 0);
        speakers.layout(0, 0, 1000, 2000);
        // Only the two mic holders are listed, since Alice holds no mic. Carol is on mic 2, so she
        // comes second.
        assertEquals(2, speakers.getChildCount());
        assertEquals("Carol", ((TextView) speakers.getChildAt(1).findViewById(R.id.tv_member_name)).getText().toString());
    }

    @Test
    public void aGroupWithoutAnAccountIsRefusedWithTheServersMessage() {
        // A group account made of a single space is passed to exercise the refusal path.
        Intent route = new Intent(RuntimeEnvironment.getApplication(), TeamVoiceRoomActivity.class)
                .putExtra(IntentRouter.EXTRA_GROUP_ACCOUNT, " ");
        TeamVoiceRoomActivity activity = Robolectric.buildActivity(TeamVoiceRoomActivity.class, route).setup().get();
        idle();

        assertEquals("群组不存在", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // After showing the server's message the screen closes instead of staying open with no
        // room.
        assertTrue(activity.isFinishing());
    }
}
