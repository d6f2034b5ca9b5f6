/*
 * Drives guild 301's inner charts as its chairman, Alice (10001), by opening the manage screen and
 * clicking its member rank row, against a server seeded per test with chart entries. Each test
 * seeds the server, obtains the guild manager and idles the main looper, then opens the charts.
 * tab finds a chart page by type among the chart fragment's child fragments, and row reads a
 * ranked line from it. The teardown drops the seed, so one test's charts never reach the next.
 */
package com.rennonix.ga.client.guild.chart;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.GuildSeed;
import com.rennonix.ga.client.guild.rights.manage.GuildManageActivity;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ServiceLocator;

/** Guild 301's inner charts as its chairman sees them from the manage screen's member rank. */
@RunWith(RobolectricTestRunner.class)
public class GuildInnerChartFragmentTest {

    /** The manage screen's member rank row, shown to those with the right, opens the charts. */
    private static FragmentActivity open() {
        // setup() takes the activity through create, start and resume; the idle then delivers the
        // server's answers before the rank row's visibility is checked.
        GuildManageActivity manage = Robolectric.buildActivity(GuildManageActivity.class).setup().get();
        GuildSeed.idle();
        View rank = manage.findViewById(R.id.guild_member_rank);
        assertEquals(View.VISIBLE, rank.getVisibility());
        // The charts open inside the manage activity itself, which is why that activity is
        // returned as their host; the idle lets the charts' own requests answer.
        rank.performClick();
        GuildSeed.idle();
        return manage;
    }

    @After
    public void tearDown() {
        GuildSeed.clear();
    }

    /**
     * Searches the host's fragments for the chart fragment, then its child fragments for the tab
     * whose chartType matches.
     */
    private static GuildInnerChartTabFragment tab(FragmentActivity host, int type) {
        for (Fragment chart : host.getSupportFragmentManager().getFragments()) {
            if (chart instanceof GuildInnerChartFragment) {
                for (Fragment f : chart.getChildFragmentManager().getFragments()) {
                    if (f instanceof GuildInnerChartTabFragment && ((GuildInnerChartTabFragment) f).chartType == type) {
                        return (GuildInnerChartTabFragment) f;
                    }
                }
            }
        }
        // The AssertionError carries the missing type, so an absent tab fails the test here
        // instead of surfacing later as a null.
        throw new AssertionError(type);
    }

    /**
     * Creates a holder of view type 0 and binds the position directly, so the text is read without
     * the list laying itself out; the two views are joined by a space, e.g. "1. Alice" and "10"
     * give "1. Alice 10".
     */
    private static String row(GuildInnerChartTabFragment tab, int position) {
        RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.guild_inner_chart_list);
        RecyclerView.ViewHolder holder = list.getAdapter().onCreateViewHolder(list, 0);
        list.getAdapter().onBindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.my_gift_name)).getText() + " "
                + ((TextView) holder.itemView.findViewById(R.id.my_gift_serial)).getText();
    }

    @Test
    public void eachChartRanksTheGuildsAmountsTheEarlierFirstOnATieAndItsNoticeCloses() throws Exception {
        // Type 1 for guild 301: Alice's 4 + 6 = 10 ties Bob's 10, and Alice's entries begin at
        // time 10, before Bob's at 20, so she is expected first. Type 2 holds only Bob's 5; guild
        // 302's 99 must not appear in guild 301's chart.
        GuildSeed.seed(GuildSeed.base(10001).put("guildCharts", new JSONArray("["
                + "{\"guildId\":301,\"uid\":10002,\"type\":1,\"amount\":10,\"time\":20},"
                + "{\"guildId\":301,\"uid\":10001,\"type\":1,\"amount\":4,\"time\":10},"
                + "{\"guildId\":301,\"uid\":10001,\"type\":1,\"amount\":6,\"time\":30},"
                + "{\"guildId\":301,\"uid\":10002,\"type\":2,\"amount\":5,\"time\":1},"
                + "{\"guildId\":302,\"uid\":10003,\"type\":2,\"amount\":99,\"time\":1}]")));
        // The guild manager is obtained and the looper idled after seeding, so whatever it asks of
        // the freshly reset server is answered before the screen starts.
        ServiceLocator.getGuildManager();
        GuildSeed.idle();
        FragmentActivity host = open();

        GuildInnerChartTabFragment contribution = tab(host, 1);
        assertEquals("1. Alice 10", row(contribution, 0));
        assertEquals("2. Bob 10", row(contribution, 1));
        GuildInnerChartTabFragment rich = tab(host, 2);
        assertEquals(1, ((RecyclerView) rich.getView().findViewById(R.id.guild_inner_chart_list)).getAdapter().getItemCount());
        assertEquals("1. Bob 5", row(rich, 0));

        assertEquals(View.VISIBLE, rich.noticeView.getVisibility());
        rich.getView().findViewById(R.id.guild_inner_chart_rule).performClick();
        assertEquals(View.GONE, rich.noticeView.getVisibility());
        // A second open builds new tabs, yet tab 2's dismissed notice stays gone while tab 1's
        // still shows, so the dismissal is kept per chart type.
        FragmentActivity again = open();
        assertEquals(View.GONE, tab(again, 2).noticeView.getVisibility());
        assertEquals(View.VISIBLE, tab(again, 1).noticeView.getVisibility());
    }

    @Test
    public void theChartsOpenedAgainAfterGoingBackShowTheirRows() throws Exception {
        GuildSeed.seed(GuildSeed.base(10001).put("guildCharts", new JSONArray("["
                + "{\"guildId\":301,\"uid\":10002,\"type\":1,\"amount\":10,\"time\":20}]")));
        ServiceLocator.getGuildManager();
        GuildSeed.idle();
        FragmentActivity host = open();
        // Going back removes the charts from the manage activity, so the second click on the rank
        // row rebuilds them in the same host.
        host.onBackPressed();
        GuildSeed.idle();
        host.findViewById(R.id.guild_member_rank).performClick();
        GuildSeed.idle();

        // The list is looked up under the pager, so the count comes from a page the rebuilt pager
        // holds: Bob's single type 1 entry.
        View pager = host.findViewById(R.id.guild_inner_chart_pager);
        RecyclerView shown = (RecyclerView) pager.findViewById(R.id.guild_inner_chart_list);
        assertEquals(1, shown.getAdapter().getItemCount());
    }
}
