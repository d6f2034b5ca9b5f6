/*
 * Exercises the guild home page built from GuildSeed data for uid 10001. The route intent is
 * resolved to the home activity. The header shows the name, stars, games, rank and the user's
 * card, and the info, check-in, notice and topic cards fill from seeded guild 301. Other tests
 * follow clicks to their pages, write a manifesto through a dialog, and add channels and groups.
 * open is the shared path: seed, touch the guild manager, idle, route from a blank activity, then
 * build the home page and idle again.
 */
package com.rennonix.ga.client.guild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.contact.ContactSeed;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.IntentRouter;
import unnamed.ServiceLocator;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuildHomeActivityTest {

    @After
    public void tearDown() {
        GuildSeed.clear();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static GuildHomeActivity open(JSONObject seed) throws Exception {
        GuildSeed.seed(seed);
        ServiceLocator.getGuildManager();
        GuildSeed.idle();
        android.app.Activity start = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        IntentRouter.openGuildHome(start);
        Intent intent = shadowOf(start).getNextStartedActivity();
        // Resolving through the package manager checks that the route's intent maps to
        // GuildHomeActivity, not merely that some intent was started.
        assertEquals(GuildHomeActivity.class.getName(), start.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        GuildHomeActivity activity = Robolectric.buildActivity(GuildHomeActivity.class, intent).setup().get();
        GuildSeed.idle();
        return activity;
    }

    /**
     * Clicks a view and returns the class name of the started activity; the started intent must
     * name a component.
     */
    private static String clickOpens(GuildHomeActivity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** The route opens the guild home; its parts and cards fill from the guild. */
    @Test
    public void theRouteOpensTheGuildHomeWithItsCards() throws Exception {
        GuildHomeActivity activity = open(GuildSeed.base(10001));
        View root = activity.getWindow().getDecorView();

        assertEquals("星辰公会", text(root, R.id.guild_home_name));
        assertEquals("3星公会", text(root, R.id.guild_home_star));
        // One game, of which one is new, and the tip is shown alongside that count.
        assertEquals("公会游戏1个（新1个）", text(root, R.id.guild_home_games_text));
        assertEquals(View.VISIBLE, root.findViewById(R.id.guild_home_games_tip).getVisibility());
        assertEquals("公会等级 Lv.2 · 贡献 80", text(root, R.id.guild_home_rank));
        // The user's card joins the name, level and role.
        assertEquals("Alice Lv.3 会长", text(root, R.id.guild_home_my_card));
        // the cards: info, check-in, notice, groups of the guild
        assertEquals("团结友爱", text(root, R.id.guild_info_manifesto));
        // The seeded guild has two members.
        assertEquals("2", text(root, R.id.guild_info_member_count));
        assertEquals("今日已有1人签到", text(root, R.id.check_in_count));
        assertEquals("周末活动", text(root, R.id.guild_notice_title));
        // One topic row is listed for the guild.
        assertEquals(1, ((android.view.ViewGroup) root.findViewById(R.id.guild_circle_topic_list)).getChildCount());
    }

    /** The header and the cards open their pages. */
    @Test
    public void theHeaderAndCardsOpenTheirPages() throws Exception {
        GuildHomeActivity activity = open(GuildSeed.base(10001));
        assertEquals(GuildStarLevelActivity.class.getName(), clickOpens(activity, R.id.guild_home_star));
        assertEquals(GuildRevisionNoticeActivity.class.getName(), clickOpens(activity, R.id.guild_home_notices));
        assertEquals(com.rennonix.ga.client.guild.notice.GuildNoticeDetailActivity.class.getName(),
                clickOpens(activity, R.id.guild_notice_entry));
    }

    /**
     * Depth-first search for the first EditText under the view, returning null if none exists. It
     * finds the dialog's input without knowing its id.
     */
    private static EditText editTextIn(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        // The loop condition rechecks for a ViewGroup, so a leaf view ends the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editTextIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Without a manifesto the chairman writes one on the info card: an empty one is refused, a new one is saved and shown. */
    @Test
    public void theChairmanWritesTheManifesto() throws Exception {
        JSONObject seed = GuildSeed.base(10001);
        // Removing the manifesto leaves the info card without one, which the edit entry addresses.
        seed.getJSONArray("guilds").getJSONObject(0).remove("manifesto");
        GuildHomeActivity activity = open(seed);
        activity.findViewById(R.id.guild_info_manifesto_edit).performClick();
        GuildSeed.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = editTextIn(dialog.getWindow().getDecorView());
        // A single space counts as empty, so whitespace is refused.
        input.setText(" ");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("公会宣言不能为空", ShadowToast.getTextOfLatestToast());

        // The same input and button are used for the second attempt.
        input.setText("一起上王者");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        GuildSeed.idle();
        // The new manifesto is saved into guild 301 of the seed and shown on the card.
        assertEquals("一起上王者", GuildSeed.guild(301).optString("manifesto"));
        assertEquals("一起上王者", text(activity.getWindow().getDecorView(), R.id.guild_info_manifesto));
    }

    @Test
    public void theChannelAndGroupCardsListTheGuildsRoomsAndGroups() throws Exception {
        JSONObject seed = GuildSeed.base(10001);
        // Adds one channel of type 1 in guild 301, created by 10001.
        seed.put("channels", new JSONArray().put(new JSONObject("{\"channelId\":501,\"displayId\":80501,\"type\":1,"
                + "\"name\":\"开黑房\",\"guildId\":301,\"creatorUid\":10001}")));
        // Adds one game group in guild 301 whose only member is 10001.
        seed.put("guildGroups", new JSONArray().put(new JSONObject("{\"groupId\":1,\"guildId\":301,\"name\":\"王者一群\","
                + "\"gameId\":1,\"members\":[{\"uid\":10001,\"role\":1}]}")));
        GuildHomeActivity activity = open(seed);
        View root = activity.getWindow().getDecorView();
        assertEquals("开黑房", text(root, R.id.channel_item_name));
        // The group name and the group heading with its count are looked for among all texts under
        // the root view.
        assertTrue(ContactSeed.texts(root).containsAll(java.util.Arrays.asList("王者一群", "公会群(2)")));
    }
}
