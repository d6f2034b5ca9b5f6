/*
 * Seeds four catalogue packages and, when asked, guild 301's holdings of them, hosts
 * FindGiftFragment in a bare FragmentActivity, and reads its list through the adapter. seed also
 * opens GuildGiftActivity once, so the user's gift rights are read before the fragment asks for
 * packages. position walks every adapter row, headers included, and matches a row by its name
 * text, so row and performItemClick use the index the list itself uses. Detail pages are built
 * from the intent the fragment or CircleNavigator started, once that intent is checked to target
 * GiftDetailActivity.
 */
package com.rennonix.ga.client.guild.giftpackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.GuildSeed;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.CircleNavigator;
import unnamed.ServiceLocator;

/**
 * The guild's packages by game (FindGiftFragment; no tab or screen of the app hosts it, so a plain
 * activity does) and a package's detail (GiftDetailActivity, which its rows open), as Bob of guild
 * 301 sees them: game 1 has a free package, a paid one and one Alice took the last serial of; game
 * 2 has only an expired one.
 */
@RunWith(RobolectricTestRunner.class)
public class FindGiftFragmentTest {

    /**
     * With packages true guild 301 holds all four: package 1 has two serials and total 2, package
     * 2 carries exchangeEnd 1 and is the expired one, package 3's only serial C1 was fetched by
     * 10001, and package 4 costs 10 red diamonds. With false the guild holds none.
     */
    private static void seed(int uid, boolean packages) throws Exception {
        GuildSeed.seed(GuildSeed.base(uid)
                .put("giftPackages", new JSONArray("[{\"giftPackageId\":1,\"gameId\":1,\"gameName\":\"王者荣耀\",\"name\":\"新手礼包\",\"serials\":[\"A1\",\"A2\"]},"
                        + "{\"giftPackageId\":2,\"gameId\":2,\"gameName\":\"和平精英\",\"name\":\"过期礼包\",\"serials\":[\"E1\"],\"exchangeEnd\":1},"
                        + "{\"giftPackageId\":3,\"gameId\":1,\"gameName\":\"王者荣耀\",\"name\":\"限量礼包\",\"serials\":[\"C1\"]},"
                        + "{\"giftPackageId\":4,\"gameId\":1,\"gameName\":\"王者荣耀\",\"name\":\"至尊礼包\",\"serials\":[\"B1\"],\"redDiamonds\":10}]"))
                .put("guildGiftPackages", new JSONArray(packages ? "[{\"guildId\":301,\"giftPackageId\":1,\"total\":2},"
                        + "{\"guildId\":301,\"giftPackageId\":2,\"total\":1},"
                        + "{\"guildId\":301,\"giftPackageId\":3,\"total\":1,\"fetched\":{\"10001\":\"C1\"}},"
                        + "{\"guildId\":301,\"giftPackageId\":4,\"total\":1}]" : "[]")));
        ServiceLocator.getGuildManager();
        GuildSeed.idle();
        // the gift page reads the user's gift rights, as the app does before its packages show
        Robolectric.buildActivity(GuildGiftActivity.class).setup();
        GuildSeed.idle();
    }

    @After
    public void tearDown() {
        GuildSeed.clear();
    }

    private static FindGiftFragment host() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FindGiftFragment fragment = new FindGiftFragment();
        // commitNow attaches the fragment at once, and the idle that follows delivers the packages
        // it requested.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        GuildSeed.idle();
        return fragment;
    }

    private static ListView list(FindGiftFragment fragment) {
        return (ListView) fragment.getView().findViewById(android.R.id.list);
    }

    /** The list position of the package with that name (the list's header rows counted). */
    private static int position(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is inflated fresh with no convert view; header rows have no name view, so a
            // null lookup is skipped.
            TextView text = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.guild_gift_name);
            if (text != null && name.equals(text.getText().toString())) {
                return i;
            }
        }
        throw new AssertionError(name);
    }

    private static View row(ListView list, String name) {
        return list.getAdapter().getView(position(list, name), null, list);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static GiftDetailActivity detail(Intent intent) {
        assertEquals(GiftDetailActivity.class.getName(), intent.getComponent().getClassName());
        GiftDetailActivity activity = Robolectric.buildActivity(GiftDetailActivity.class, intent).setup().get();
        GuildSeed.idle();
        return activity;
    }

    @Test
    public void aGamesPackageIsFetchedAndItsRowOpensItsDetailWithTheSerial() throws Exception {
        seed(10002, true);
        FindGiftFragment fragment = host();
        ViewGroup tabs = (ViewGroup) fragment.getView().findViewById(R.id.header_container);
        // The two tabs correspond to games 1 and 2; game 1's tab is shown first, with its three
        // packages.
        assertEquals(2, tabs.getChildCount());
        ListView list = list(fragment);
        assertEquals(3, fragment.currentGiftPackages.size());

        // Fetching the free package hands Bob its first serial, A1, which the rebuilt row shows in
        // place of the action text.
        TextView fetch = (TextView) row(list, "新手礼包").findViewById(R.id.guild_gift_status);
        assertEquals("领取", fetch.getText().toString());
        fetch.performClick();
        GuildSeed.idle();
        View fetched = row(list, "新手礼包");
        assertEquals("A1", text(fetched, R.id.guild_gift_status));

        // The detail opened from the row shows the serial Bob holds, with the button disabled and
        // showing 已领取.
        list.performItemClick(fetched, position(list, "新手礼包"), 0);
        GiftDetailActivity detail = detail(shadowOf(fragment.getActivity()).getNextStartedActivity());
        assertEquals("新手礼包", text(detail, R.id.gift_detail_item_name));
        assertEquals("A1", text(detail, R.id.serial_code));
        assertEquals("已领取", text(detail, R.id.help_button));
        assertFalse(detail.findViewById(R.id.help_button).isEnabled());
        assertEquals("1", text(detail, R.id.gift_detail_item_count));
    }

    @Test
    public void expiredPackagesAreLeftOutAndTheLastSerialIsLotted() throws Exception {
        seed(10002, true);
        FindGiftFragment fragment = host();
        ViewGroup tabs = (ViewGroup) fragment.getView().findViewById(R.id.header_container);
        // Game 2's only package has expired, so no package is current and the empty view shows
        // with its coming-soon text.
        tabs.getChildAt(1).performClick();
        assertEquals(0, fragment.currentGiftPackages.size());
        assertEquals("该游戏的礼包即将上架", text(fragment.getView(), R.id.put_gift));
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.show_form_mine_gift_no_data).getVisibility());

        tabs.getChildAt(0).performClick();
        ListView list = list(fragment);
        // Package 3's last serial was taken by Alice, so Bob is offered 淘号 and handed C1 all the
        // same, shown in a toast.
        TextView lot = (TextView) row(list, "限量礼包").findViewById(R.id.guild_gift_status);
        assertEquals("淘号", lot.getText().toString());
        lot.performClick();
        GuildSeed.idle();
        assertEquals("淘到的号：C1", ShadowToast.getTextOfLatestToast());
        // the lot is counted and the rebuilt tabs keep game 1's packages
        assertEquals(1, fragment.currentGiftPackages.get(1).recycleCount);
        assertEquals(3, fragment.currentGiftPackages.size());
    }

    @Test
    public void withoutPackagesAManagerIsSentToManageThem() throws Exception {
        // Alice, the chairman, with no packages is shown the button that starts the apply hall.
        seed(10001, false);
        FindGiftFragment fragment = host();
        assertEquals("公会还没有放入礼包", text(fragment.getView(), R.id.put_gift));
        assertEquals("先添加公会游戏，再去申请礼包", text(fragment.getView(), R.id.create_gift_title));
        fragment.getView().findViewById(R.id.create_gift_bt).performClick();
        assertEquals(GiftPackageApplyHallActivity.class.getName(),
                shadowOf(fragment.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutPackagesAMemberIsToldToAskTheOfficers() throws Exception {
        // Bob, a plain member, gets the text asking the officers and no button.
        seed(10002, false);
        FindGiftFragment fragment = host();
        assertEquals("请联系会长或管理员放入礼包", text(fragment.getView(), R.id.create_gift_title));
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.create_gift_bt).getVisibility());
    }

    @Test
    public void theDetailPageFailsAnUnpaidFetchThenLotsCopiesAndCannotStartAGameNotInstalled() throws Exception {
        seed(10002, true);
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Package 4 costs 10 red diamonds and the seed gives Bob none, so paying fails: a toast,
        // the button back to 领取 and still clickable, and no serial row.
        CircleNavigator.toGiftPackageDetail(from, 4, 6);
        GiftDetailActivity paid = detail(shadowOf(from).getNextStartedActivity());
        paid.findViewById(R.id.help_button).performClick();
        GuildSeed.idle();
        assertEquals("红钻不足，支付未完成", ShadowToast.getTextOfLatestToast());
        assertEquals("领取", text(paid, R.id.help_button));
        assertTrue(paid.clickable);
        assertEquals(View.GONE, paid.findViewById(R.id.gift_serial_ll).getVisibility());

        CircleNavigator.toGiftPackageDetail(from, 3, 0);
        GiftDetailActivity lot = detail(shadowOf(from).getNextStartedActivity());
        // Package 3's serial is already taken, so the detail page offers a lot; the lot hands Bob
        // C1 and the count reads 1.
        assertEquals("淘号", text(lot, R.id.help_button));
        lot.findViewById(R.id.help_button).performClick();
        GuildSeed.idle();
        assertEquals("C1", text(lot, R.id.serial_code));
        assertEquals("1", text(lot, R.id.gift_detail_item_count));
        // Copy puts the shown serial on the system clipboard, read back through ClipboardManager.
        lot.findViewById(R.id.copy).performClick();
        GuildSeed.idle();
        ClipboardManager clipboard = (ClipboardManager) lot.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("C1", clipboard.getText().toString());

        // the guild's game is found once its list is read; it isn't installed here
        lot.findViewById(R.id.game_button).performClick();
        GuildSeed.idle();
        lot.findViewById(R.id.game_button).performClick();
        assertEquals("游戏未安装", ShadowToast.getTextOfLatestToast());
    }
}
