/*
 * Each test writes a JSON seed describing accounts, the signed-in uid, guild 301 with its roles, a
 * gift package, the guild's depot, chart entries and an activity, points the server at it through
 * the ga.server.seed property, and resets AppServer and ServiceLocator so services start from that
 * data. Services answer through a ShareCallback only once the main looper runs, so every request
 * is followed by idle() before its answer is read. signIn switches the session's uid on the same
 * server, keeping data created earlier in the test. tearDown clears the property and resets both
 * so no test sees another's data.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.model.giftpkg.RedGiftPackageDetail;
import com.rennonix.ga.model.guild.GuildMemberInfo;
import com.rennonix.ga.service.guild.IGuildEvent;
import com.rennonix.ga.stub.AppServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The guild member area's rules, through its services and the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GuildMemberAreaTest {

    /** Guild 301: Alice (10001) chairman, Bob (10002) admin with the given rights, Carol (10003) member. */
    public static void seed(int uid, int bobPermissions) throws Exception {
        // Bob's rights are spliced in as a raw number, so -1 sets every bit. Package 1 holds the
        // serials S1 to S3 and costs 10 red diamonds; the depot holds 2 with 2 left. Alice and
        // Carol tie at 30 in the chart, Carol at the earlier time, 2 against 5.
        String json = "{\"accounts\":["
                + "{\"uid\":10001,\"account\":\"alice\",\"password\":\"p\",\"nickname\":\"Alice\"},"
                + "{\"uid\":10002,\"account\":\"bob\",\"password\":\"p\",\"nickname\":\"Bob\"},"
                + "{\"uid\":10003,\"account\":\"carol\",\"password\":\"p\",\"nickname\":\"Carol\"}],"
                + "\"session\":{\"uid\":" + uid + "},"
                + "\"guilds\":[{\"guildId\":301,\"name\":\"Wolves\",\"members\":[{\"uid\":10001,\"role\":1},"
                + "{\"uid\":10002,\"role\":2,\"permissions\":" + bobPermissions + "},{\"uid\":10003,\"role\":3}]}],"
                + "\"giftPackages\":[{\"giftPackageId\":1,\"gameId\":7,\"name\":\"Starter\",\"serials\":[\"S1\",\"S2\",\"S3\"],\"redDiamonds\":10}],"
                + "\"guildGiftPackages\":[{\"guildId\":301,\"giftPackageId\":1,\"total\":1}],"
                + "\"guildDepot\":[{\"guildId\":301,\"giftPackageId\":1,\"total\":2,\"left\":2}],"
                + "\"guildCharts\":[{\"guildId\":301,\"uid\":10001,\"type\":1,\"amount\":30,\"time\":5},"
                + "{\"guildId\":301,\"uid\":10003,\"type\":1,\"amount\":30,\"time\":2},"
                + "{\"guildId\":301,\"uid\":10002,\"type\":1,\"amount\":10,\"time\":1}],"
                + "\"guildTribeActivities\":[{\"guildId\":301,\"activityId\":1,\"title\":\"Weekend raid\"}]}";
        // Each call writes a new temporary file, removed when the JVM exits.
        File file = File.createTempFile("guildmember", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        // The property is set before both resets because the tests rely on the server starting
        // from this seed when reset.
        System.setProperty("ga.server.seed", file.getPath());
        AppServer.reset();
        ServiceLocator.reset();
    }

    public static void signIn(int uid) {
        // Only the session changes, so a red package sent earlier stays drawable; the locator is
        // reset so services fetched afterwards act for the new uid.
        AppServer.get().setSessionUid(uid);
        ServiceLocator.reset();
    }

    /** Runs the main looper so the server's answers arrive. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Collects the answers a service hands to its callback. */
    static class Answers extends ShareCallback {
        /**
         * Codes and messages pile up in call order, while data keeps only the last answer's
         * values.
         */
        final List<Integer> codes = new ArrayList<>();
        final List<String> messages = new ArrayList<>();
        Object[] data;

        Answers() {
            super(null);
        }

        @Override
        public void onResult(int code, String message, Object... data) {
            codes.add(code);
            messages.add(message);
            this.data = data;
        }
    }

    @After
    public void tearDown() {
        System.clearProperty("ga.server.seed");
        AppServer.reset();
        ServiceLocator.reset();
    }

    @Test
    public void chairmanAppointsAnAdminAndHandlersHearIt() throws Exception {
        seed(10001, 2);
        List<Set<String>> heard = new ArrayList<>();
        IGuildEvent.GuildAdminsChangeEvent handler = new IGuildEvent.GuildAdminsChangeEvent() {
            @Override
            public void onAdminsInfoChange(Map<String, GuildMemberInfo> updateAdmins, Set<String> removeAdmins) {
                heard.add(updateAdmins.keySet());
            }
        };
        EventCenter.addHandlerWithSource(this, handler);
        GuildManager guild = ServiceLocator.getGuildManager();
        Answers answers = new Answers();
        // 16 | 32 is 48, the value read back below.
        guild.setGuildAdmin("carol", 16 | 32, answers);
        idle();
        // Removing by source right after the answer keeps the handler from hearing later tests.
        EventCenter.removeSource(this);

        assertEquals(Integer.valueOf(0), answers.codes.get(0));
        assertEquals(48, guild.getGuildAdminPermission("carol"));
        assertTrue(heard.get(0).contains("carol"));
        // The chairman-and-admin list is checked only after the member list is fetched again.
        guild.requestGuildMemberList(0, 50, new Answers());
        idle();
        assertTrue(guild.getGuildChairmanWithAdminList().contains("carol"));
    }

    @Test
    public void anAdminWithoutTheAppointRightIsRefused() throws Exception {
        // Bob's rights hold 16 but not 32, the right the appoint call needs here, so the server
        // answers 1202.
        seed(10002, 16);
        Answers answers = new Answers();
        ServiceLocator.getGuildManager().setGuildAdmin("carol", 16, answers);
        idle();

        assertEquals(Integer.valueOf(1202), answers.codes.get(0));
        assertEquals("没有权限", answers.messages.get(0));
    }

    @Test
    public void onlyTheChairmanDissolvesTheGuild() throws Exception {
        // Even with every right bit set, an admin gets 1202: dismissal is the chairman's alone.
        seed(10002, -1);
        Answers refused = new Answers();
        ServiceLocator.getGuildManager().dismissGuild(refused);
        idle();
        assertEquals(Integer.valueOf(1202), refused.codes.get(0));

        signIn(10001);
        Answers done = new Answers();
        ServiceLocator.getGuildManager().dismissGuild(done);
        idle();
        assertEquals(Integer.valueOf(0), done.codes.get(0));
        assertFalse(ServiceLocator.getGuildManager().isInGuild());
    }

    @Test
    public void aRedGiftPackageRunsOutAfterItsShares() throws Exception {
        seed(10001, 32);
        RedGiftPackageManager red = ServiceLocator.get(RedGiftPackageManager.class);
        Answers sent = new Answers();
        // Package 1 split into 2 shares uses all 2 left in the depot.
        red.sendRedGiftPackage(1, 2, sent);
        idle();
        RedGiftPackageDetail detail = (RedGiftPackageDetail) sent.data[0];
        assertEquals(2, detail.leftNumber);

        Answers mine = new Answers();
        red.drawRedGiftPackage(1, detail.redPackageId, mine);
        idle();
        // Serials go out in seed order, so the first draw gets S1.
        assertEquals("S1", ((RedGiftPackageDetail) mine.data[0]).serialCode);
        signIn(10002);
        // Bob's draw takes the second and last share; its answer isn't checked.
        ServiceLocator.get(RedGiftPackageManager.class).drawRedGiftPackage(1, detail.redPackageId, new Answers());
        idle();
        signIn(10003);
        Answers empty = new Answers();
        ServiceLocator.get(RedGiftPackageManager.class).drawRedGiftPackage(1, detail.redPackageId, empty);
        idle();
        // With both shares taken, Carol's draw fails with the server's sold-out message.
        assertEquals("红包已经被抢光了", empty.messages.get(0));

        Answers fetched = new Answers();
        ServiceLocator.get(RedGiftPackageManager.class).requestRedGiftPackageFetchDetail(1, detail.redPackageId, fetched);
        idle();
        assertEquals(2, ServiceLocator.get(RedGiftPackageManager.class)
                .getRedGiftPackageFetchDetail(1, detail.redPackageId).fetchAccountList.length);
    }

    @Test
    public void sendingMoreThanTheDepotHoldsIsRefused() throws Exception {
        seed(10001, 0);
        Answers answers = new Answers();
        // Asking for 3 shares when the depot has 2 left is refused.
        ServiceLocator.get(RedGiftPackageManager.class).sendRedGiftPackage(1, 3, answers);
        idle();
        assertEquals("仓库中礼包数量不足", answers.messages.get(0));
    }

    @Test
    public void aPaidFetchNeedsThePayment() throws Exception {
        seed(10003, 0);
        GiftPackageService gifts = ServiceLocator.get(GiftPackageService.class);
        Answers unpaid = new Answers();
        gifts.fetchGiftPackageWithRedDiamonds(1, 10, unpaid);
        idle();
        // Without a payment answer the paid fetch gets 1205.
        assertEquals(Integer.valueOf(1205), unpaid.codes.get(0));

        // This request tells the server to treat payments as made from here on.
        AppServer.get().request("pay.stub.answer", new JSONObject().put("paid", true));
        Answers paid = new Answers();
        gifts.fetchGiftPackageWithRedDiamonds(1, 10, paid);
        idle();
        assertEquals(Integer.valueOf(0), paid.codes.get(0));
        // The refused attempt took no serial, so the paid fetch still gets S1 in data[1].
        assertEquals("S1", paid.data[1]);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theChartRanksByAmountThenTheEarlier() throws Exception {
        // Type 1 chart: Carol and Alice tie at 30 and Carol's earlier time 2 puts her first; Bob's
        // 10 comes last.
        seed(10001, 0);
        Answers answers = new Answers();
        ServiceLocator.getGuildManager().requestGuildInnerChart(1, answers);
        idle();
        List<GuildMemberInfo> list = (List<GuildMemberInfo>) answers.data[0];
        assertEquals("carol", list.get(0).account);
        assertEquals("alice", list.get(1).account);
        assertEquals("bob", list.get(2).account);
    }
}
