/*
 * Follows uid 10004, who is in no guild, from a game's guild list into another guild's home and
 * through applying to join. openFirstGuildOf seeds, routes from a blank activity with
 * IntentRouter.toGameGuildList and taps the first guild. It resolves the started intent through
 * the package manager before building the home from it. One test checks the shown guild details
 * and the application stored on guild 302. The other expects a guild without verification to make
 * the user a member of 301 at once.
 */
package com.rennonix.ga.client.guild.home.other;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.gamecircles.topic.GameGuildListActivity;
import com.rennonix.ga.client.guild.GuildSeed;
import com.rennonix.ga.client.widget.base.dialog.TTSingleEditTextDialogFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.IntentRouter;
import unnamed.ServiceLocator;

/** A game's guild list opens another guild's home, which shows the guild and applies to it. */
@RunWith(RobolectricTestRunner.class)
public class GuildHomeOtherActivityTest {

    @After
    public void tearDown() {
        GuildSeed.clear();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Dave (in no guild) opens the first guild of a game's guild list. */
    private static GuildHomeOtherActivity openFirstGuildOf(int gameId, String gameName) throws Exception {
        // This overload takes only a uid, unlike the other tests, which build a JSONObject from
        // GuildSeed.base.
        GuildSeed.seed(10004);
        ServiceLocator.getGuildManager();
        GuildSeed.idle();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        IntentRouter.toGameGuildList(from, gameId, gameName);
        GameGuildListActivity list = Robolectric.buildActivity(GameGuildListActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        GuildSeed.idle();
        ListView guilds = list.findViewById(R.id.guild_list);
        // Child 0 is the first guild laid out. Its intent is resolved through the package manager
        // rather than read from a component, so an implicit route also passes.
        guilds.performItemClick(guilds.getChildAt(0), 0, 0);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(GuildHomeOtherActivity.class.getName(),
                list.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        GuildHomeOtherActivity home = Robolectric.buildActivity(GuildHomeOtherActivity.class, intent).setup().get();
        GuildSeed.idle();
        return home;
    }

    @Test
    public void aGuildOfAGamesListShowsItselfAndTakesAnApplication() throws Exception {
        GuildHomeOtherActivity home = openFirstGuildOf(2, "和平精英");
        // For game 2 the first guild is 302, shown with name, id 5302, president and a game grid
        // whose first cell is 和平精英. The manifesto line shows its prefix with the placeholder text.
        assertEquals("风云公会", text(home, R.id.tv_guild_info_name));
        assertEquals("宣言：公会还没有宣言", text(home, R.id.tv_guild_info_manifesto));
        assertEquals("5302", text(home, R.id.tv_guild_info_id));
        assertEquals("Carol", text(home, R.id.tv_president_name));
        assertEquals("和平精英", ((TextView) ((com.rennonix.ga.client.widget.base.VHLinearLayout)
                home.findViewById(R.id.vh_guild_games_grid)).getChildAt(0)).getText().toString());

        // The first confirm with an empty verification text gets the prompt toast, and the
        // application is not stored.
        home.findViewById(R.id.btn_join).performClick();
        GuildSeed.idle();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        GuildSeed.idle();
        assertEquals("请填写验证信息", ShadowToast.getTextOfLatestToast());
        // The second try fills the text of the dialog fragment tagged "join" before confirming,
        // and uid 10004 becomes the first application on guild 302.
        home.findViewById(R.id.btn_join).performClick();
        GuildSeed.idle();
        ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TTSingleEditTextDialogFragment) home.getSupportFragmentManager().findFragmentByTag("join")).getEditText().setText("我玩和平精英");
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        GuildSeed.idle();
        assertEquals(10004, GuildSeed.guild(302).getJSONArray("applications").getJSONObject(0).getInt("uid"));
    }

    /** A guild without verification shows its manifesto, and applying makes Dave a member at once. */
    @Test
    public void aGuildWithoutVerificationShowsItsManifestoAndJoinsAtOnce() throws Exception {
        // Game 1's first guild is 301. A single click joins it with no dialog, and the guild
        // manager then reports 301 as the user's guild.
        GuildHomeOtherActivity home = openFirstGuildOf(1, "王者荣耀");
        assertEquals("宣言：团结友爱", text(home, R.id.tv_guild_info_manifesto));
        home.findViewById(R.id.btn_join).performClick();
        GuildSeed.idle();
        assertEquals("已加入星辰公会", ShadowToast.getTextOfLatestToast());
        assertEquals(301, ServiceLocator.getGuildManager().getMyGuildInfo().guildId);
    }
}
