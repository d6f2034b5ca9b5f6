/*
 * Exercises the channel commands of the local AppServer against a seed of two accounts, with the
 * second signed in, and two channels. Channel 7 has a password, is created by account 1 and seeds
 * seat 1 held by account 1 and seat 2 in a locked state. Channel 8 lets seats be taken without
 * naming one. Requests are built by ask from alternating keys and values. The tests cover room
 * entry, seat taking and release, and that entering one channel leaves the one entered before.
 */
package com.rennonix.ga.stub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ChannelCommandsTest {

    private static final String SEED = "{"
            + "\"accounts\": [{\"uid\": 1, \"account\": \"a1\", \"nickname\": \"A\"}, {\"uid\": 2, \"account\": \"a2\", \"nickname\": \"B\"}],"
            + "\"session\": {\"uid\": 2},"
            + "\"channels\": [{\"channelId\": 7, \"type\": 3, \"name\": \"A的房间\", \"creatorUid\": 1, \"password\": \"1234\","
            + "  \"micMode\": 1, \"members\": [1], \"mics\": [{\"micId\": 1, \"uid\": 1}, {\"micId\": 2, \"state\": 2}]},"
            + " {\"channelId\": 8, \"type\": 4, \"name\": \"大厅\", \"micMode\": 2}]}";

    private AppServer server;

    @Before
    public void seed() throws Exception {
        File file = File.createTempFile("channel-commands", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), SEED.getBytes(StandardCharsets.UTF_8));
        System.setProperty("ga.server.seed", file.getPath());
        AppServer.reset();
        server = AppServer.get();
    }

    @After
    public void clear() {
        System.clearProperty("ga.server.seed");
        AppServer.reset();
    }

    /**
     * Reads arguments as key, value pairs; an odd count throws ArrayIndexOutOfBoundsException on
     * the last key, and a non-String key throws ClassCastException.
     */
    private JSONObject ask(String command, Object... keysAndValues) throws Exception {
        JSONObject body = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return server.request(command, body);
    }

    @Test
    public void aLockedRoomTakesOnlyItsPassword() throws Exception {
        // Without a password the room refuses entry, a wrong password comes back with a message,
        // and the right one enters.
        assertEquals(ChannelCommands.ERR_PASSWORD, ask("channel.enter", "channelId", 7).getInt("code"));
        assertEquals("房间密码错误", ask("channel.enter", "channelId", 7, "password", "0000")
                .getJSONObject("data").getString("message"));
        assertEquals(0, ask("channel.enter", "channelId", 7, "password", "1234").getInt("code"));
        // Once in, a new entry needs no password.
        assertEquals(0, ask("channel.enter", "channelId", 7).getInt("code"));
    }

    @Test
    public void seatsRefuseTakenAndLockedSeatsAndOnlyAdminsManageThem() throws Exception {
        ask("channel.enter", "channelId", 7, "password", "1234");
        // Seat 1 is held and seat 2 is locked, so both refuse; the signed-in account 2 did not
        // create the room, and changing a seat's status is refused for lack of permission.
        assertEquals(ChannelCommands.ERR_MIC_TAKEN, ask("channel.mic.take", "channelId", 7, "micId", 1).getInt("code"));
        assertEquals(ChannelCommands.ERR_MIC_LOCKED, ask("channel.mic.take", "channelId", 7, "micId", 2).getInt("code"));
        assertEquals(ChannelCommands.ERR_NO_PERMISSION, ask("channel.mic.status", "channelId", 7, "micId", 2, "status", 1).getInt("code"));

        // micId 0 is accepted and places account 2 in the mics entry at index 2.
        JSONObject taken = ask("channel.mic.take", "channelId", 7, "micId", 0).getJSONObject("data");
        assertEquals(2, taken.getJSONArray("mics").getJSONObject(2).getJSONObject("user").getInt("uid"));
        // Leaving the room leaves the seat.
        ask("channel.leave", "channelId", 7);
        // Switches to account 1 to read the detail after account 2 has left.
        server.setSessionUid(1);
        JSONObject mics = ask("channel.detail", "channelId", 7).getJSONObject("data");
        // The entry at index 2 has no user once its holder has left the room.
        assertFalse(mics.getJSONArray("mics").getJSONObject(2).has("user"));
    }

    @Test
    public void freeModePlacesComeAndGoAndEnteringARoomLeavesTheOther() throws Exception {
        ask("channel.enter", "channelId", 7, "password", "1234");
        // Entering channel 8 leaves channel 7, so only the seeded member remains there.
        ask("channel.enter", "channelId", 8);
        assertEquals(1, ask("channel.members", "channelId", 7).getJSONObject("data").getJSONArray("members").length());

        // In channel 8, taking a seat without a micId adds one entry, and releasing it removes
        // that entry.
        assertEquals(1, ask("channel.mic.take", "channelId", 8).getJSONObject("data").getJSONArray("mics").length());
        assertEquals(0, ask("channel.mic.release", "channelId", 8).getJSONObject("data").getJSONArray("mics").length());
        // A blank search key answers with a prompt message instead of results.
        assertEquals("请输入搜索内容", ask("channel.music.search", "key", " ").getJSONObject("data").getString("message"));
        // Sending to channel 7 after moving to channel 8 fails with ERR_NOT_IN_CHANNEL.
        assertTrue(ask("channel.message.send", "channelId", 7, "text", "hi").getInt("code") == ChannelCommands.ERR_NOT_IN_CHANNEL);
    }
}
