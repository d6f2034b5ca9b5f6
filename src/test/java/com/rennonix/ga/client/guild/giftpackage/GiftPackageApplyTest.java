/*
 * Walks guild 301's gift package applications through the hall, a game's package list, a package's
 * detail and the records, with two catalogue packages for game 1 and an existing apply for package
 * 2 in status 5. Each page is built from the intent the previous page started, after open checks
 * that intent's target class, and the looper is idled so the page's server answers are in. An
 * application is checked both on the page and through the server's gift.apply.detail answer.
 */
package com.rennonix.ga.client.guild.giftpackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.GuildSeed;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.ServiceLocator;

/** Guild 301 applies for game 1's packages: the apply hall, the game's packages, the records. */
@RunWith(RobolectricTestRunner.class)
public class GiftPackageApplyTest {

    /**
     * Package 1 has no apply yet; package 2's apply in status 5 is what the game page shows as
     * 申请已通过, with its button disabled.
     */
    private static void seed(int uid) throws Exception {
        GuildSeed.seed(GuildSeed.base(uid)
                .put("giftPackages", new JSONArray("[{\"giftPackageId\":1,\"gameId\":1,\"gameName\":\"王者荣耀\",\"name\":\"新手礼包\",\"serials\":[\"A1\"]},"
                        + "{\"giftPackageId\":2,\"gameId\":1,\"gameName\":\"王者荣耀\",\"name\":\"至尊礼包\",\"serials\":[\"B1\"]}]"))
                .put("giftApplies", new JSONArray("[{\"applyId\":1,\"guildId\":301,\"giftPackageId\":2,\"status\":5,\"applyTime\":1700000000}]")));
        ServiceLocator.getGuildManager();
        GuildSeed.idle();
    }

    @After
    public void tearDown() {
        GuildSeed.clear();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        GuildSeed.idle();
        return activity;
    }

    private static TextView button(ListView list, int position) {
        return (TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.get_exchange_button);
    }

    @Test
    public void theChairmanAppliesForAGamesPackageAndFindsItInTheRecords() throws Exception {
        seed(10001);
        GuildGiftActivity gifts = Robolectric.buildActivity(GuildGiftActivity.class).setup().get();
        GuildSeed.idle();
        // The gift page's header, as RedGiftPackageTest.header returns it, holds the manage entry
        // that starts the hall.
        RedGiftPackageTest.header(gifts).findViewById(R.id.layout_manage_gift).performClick();
        GiftPackageApplyHallActivity hall = open(GiftPackageApplyHallActivity.class, shadowOf(gifts).getNextStartedActivity());
        // Both packages belong to game 1, so the hall counts one game.
        assertEquals("1款游戏有可申请的礼包", ((TextView) hall.findViewById(R.id.activity_header_title)).getText().toString());
        ListView games = (ListView) hall.findViewById(R.id.list);
        games.performItemClick(null, 1, 0);
        GameGiftPackageApplyActivity game = open(GameGiftPackageApplyActivity.class, shadowOf(hall).getNextStartedActivity());
        ListView packages = (ListView) game.findViewById(R.id.list);
        assertEquals("申请", button(packages, 0).getText().toString());
        assertEquals("申请已通过", button(packages, 1).getText().toString());
        assertFalse(button(packages, 1).isEnabled());

        // Applying for package 1 turns its button into 申请中, and the server then reports status 3
        // for it.
        button(packages, 0).performClick();
        GuildSeed.idle();
        assertEquals("申请已提交", ShadowToast.getTextOfLatestToast());
        assertEquals("申请中", button(packages, 0).getText().toString());
        assertEquals(3, GuildSeed.ask("gift.apply.detail", new JSONObject("{\"giftPackageId\":1}"))
                .getJSONObject("data").getInt("status"));

        assertEquals(View.VISIBLE, hall.getSimpleTextTitleBar().getRightView().getVisibility());
        hall.getSimpleTextTitleBar().getRightView().performClick();
        GiftPackageApplyRecordActivity records = open(GiftPackageApplyRecordActivity.class, shadowOf(hall).getNextStartedActivity());
        ListView list = (ListView) records.findViewById(R.id.record_list);
        // The records hold both applies, the new one for package 1 listed first; its detail shows
        // 审核中.
        assertEquals(2, list.getAdapter().getCount());
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("新手礼包", ((TextView) newest.findViewById(R.id.my_gift_name)).getText().toString());
        list.performItemClick(null, 0, 0);
        GiftPackageRecordDetailActivity record = open(GiftPackageRecordDetailActivity.class, shadowOf(records).getNextStartedActivity());
        assertEquals("审核中", ((TextView) record.findViewById(R.id.action_button)).getText().toString());
    }

    @Test
    public void aPackageDetailAppliesOnceAndAMemberMayNotApply() throws Exception {
        seed(10001);
        // The detail is opened directly by an intent carrying gift_package_id 1, with no hall
        // before it.
        GiftPackageDetailActivity detail = open(GiftPackageDetailActivity.class, new Intent(
                org.robolectric.RuntimeEnvironment.getApplication(), GiftPackageDetailActivity.class).putExtra("gift_package_id", 1));
        TextView apply = (TextView) detail.findViewById(R.id.action_button);
        assertEquals("申请", apply.getText().toString());
        apply.performClick();
        GuildSeed.idle();
        assertEquals("申请中", apply.getText().toString());
        assertFalse(apply.isEnabled());

        // Clearing and seeding again as Bob starts the server afresh from the seed; Bob, a plain
        // member, is refused the hall with a toast and sees its empty view.
        GuildSeed.clear();
        seed(10002);
        GiftPackageApplyHallActivity hall = Robolectric.buildActivity(GiftPackageApplyHallActivity.class).setup().get();
        GuildSeed.idle();
        assertEquals("没有权限", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, hall.findViewById(R.id.sign_list_empty).getVisibility());
    }
}
