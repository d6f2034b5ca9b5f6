/*
 * Opens the guild's game pages the way the app opens them: a bare activity asks GuildPages or an
 * open helper to start a page, next builds the started intent into that activity and idles, and
 * top takes the page it shows. Most tests seed the base guilds through start; others edit the base
 * seed first, emptying guild 301's games or raising its game limit. Changes made through the guild
 * game service are checked both on the page and in the server's live guild read back by
 * GuildSeed.guild. The teardown dismisses any progress left showing and clears the seed.
 */
package com.rennonix.ga.client.guild.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.GuildSeed;
import com.rennonix.ga.client.guild.game.main.GuildMainGameActivity;
import com.rennonix.ga.client.guild.game.main.GuildMainGameManageFragment;
import com.rennonix.ga.model.game.Game;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import unnamed.GuildPages;
import unnamed.ServiceLocator;

/** The guild's game pages, opened as the app opens them, on the seeded guilds. */
@RunWith(RobolectricTestRunner.class)
public class GuildGamePagesTest {

    @After
    public void tearDown() {
        // Progress and seed are both reset after every test, so each one starts without the
        // previous test's state.
        unnamed.ToastUtil.dismissProgress();
        GuildSeed.clear();
    }

    /**
     * Seeds the base guilds with the given session user, lets the guild manager's requests answer,
     * and returns a bare activity that serves only as the source of intents.
     */
    private static Activity start(int uid) throws Exception {
        GuildSeed.seed(uid);
        ServiceLocator.getGuildManager();
        GuildSeed.idle();
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Builds exactly the intent the previous step started, so extras set by the app's open helpers
     * reach the page; getNextStartedActivity removes that intent, so successive calls take
     * successive starts.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        GuildSeed.idle();
        return activity;
    }

    /**
     * Takes the first support fragment; each test casts it to the page it expects, and an activity
     * without fragments throws IndexOutOfBoundsException here.
     */
    private static Fragment top(android.support.v4.app.FragmentActivity activity) {
        return activity.getSupportFragmentManager().getFragments().get(0);
    }

    @Test
    public void theGameListShowsTheGuildsGamesNewOnesFirst() throws Exception {
        Activity from = start(10002);
        // Bob (10002) opens the list with id -1 and no name or url, unlike the next test that
        // names game 3; guild 301 holds only game 1, so one row and the count text for one game
        // are expected.
        GuildPages.openGameList(from, -1, null, null);
        GuildGameListActivity activity = next(from, GuildGameListActivity.class);
        GuildGameListNewFragment list = (GuildGameListNewFragment) top(activity);
        assertEquals(1, list.gameList.size());
        assertEquals("王者荣耀", list.gameList.get(0).gameName);
        assertEquals("共1个游戏", ((TextView) list.getView().getRootView().findViewById(R.id.count_text)).getText().toString());
    }

    @Test
    public void aGameNotInTheGuildAsksThroughTheNotMatchDialog() throws Exception {
        Activity from = start(10002);
        // Game 3 is in the catalogue but not among guild 301's games, so the list activity is
        // expected to add the not-match dialog under its tag.
        GuildPages.openGameList(from, 3, "原神", "https://example.com/3.apk");
        GuildGameListActivity activity = next(from, GuildGameListActivity.class);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("guild_game_list_not_match_game"));
    }

    @Test
    public void aGuildWithoutGamesShowsTheEmptyPageWithTheAddButtonForTheChairman() throws Exception {
        JSONObject seed = GuildSeed.base(10001);
        // Guild 301's games are emptied before seeding, and requestMyGuildGameList reads that
        // empty list, so the list opens on the empty page with the add prompt shown to Alice.
        seed.getJSONArray("guilds").getJSONObject(0).put("games", new JSONArray());
        GuildSeed.seed(seed);
        ServiceLocator.getGuildManager();
        GuildSeed.idle();
        ServiceLocator.getGuildGameService().requestMyGuildGameList(null);
        GuildSeed.idle();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        GuildPages.openGameList(from, -1, null, null);
        GuildGameListActivity activity = next(from, GuildGameListActivity.class);
        assertTrue(top(activity) instanceof GuildGameListEmptyFragment);
        assertEquals("公会还没有游戏，快去添加吧",
                ((TextView) activity.findViewById(R.id.game_list_empty_text)).getText().toString());
    }

    @Test
    public void addingPastTheLimitIsRefusedAndAddingWithinItChangesTheGuild() throws Exception {
        Activity from = start(10001);
        GuildGameManageActivity.open(from, GuildGameManageActivity.PAGE_ADD, 0);
        GuildGameManageActivity activity = next(from, GuildGameManageActivity.class);
        GameManageAddFragment add = (GameManageAddFragment) top(activity);
        // Guild 301 has gameLimit 2 and holds game 1, so the add page allows 2 - 1 = 1 more, while
        // its adapter lists all three catalogue games.
        assertEquals(1, add.canAddGameCount);
        assertEquals(3, add.gameAdapter.getCount());

        // Game 2 may sit at position 1 or 2 depending on the adapter's order, so it is picked by
        // its id.
        Game game2 = add.gameAdapter.getItem(1).gameID == 2 ? add.gameAdapter.getItem(1) : add.gameAdapter.getItem(2);
        add.gameAdapter.toggle(game2);
        // Adding game 2 fills the guild to its limit of 2, both on the server and in the service's
        // own count.
        ServiceLocator.getGuildGameService().addGuildGames(add.gameAdapter.getSelectedGames(), null);
        GuildSeed.idle();
        assertEquals(2, GuildSeed.guild(301).getJSONArray("games").length());
        assertEquals(2, ServiceLocator.getGuildGameService().getMyGuildGameCount());

        Game game3 = new Game();
        game3.gameID = 3;
        // A third game would make 3 against a limit of 2; the callback turns the server's refusal
        // message into a toast so it can be asserted.
        ServiceLocator.getGuildGameService().addGuildGames(Collections.singletonList(game3), new unnamed.ShareCallback(null) {
            @Override
            public void onResult(int code, String message, Object... data) {
                android.widget.Toast.makeText(activity, message, 0).show();
            }
        });
        GuildSeed.idle();
        assertEquals("超过公会游戏数量上限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theManagementPagesListReorderEditAndDelete() throws Exception {
        JSONObject seed = GuildSeed.base(10001);
        // gameLimit is raised to 5 and game 3 appended, so guild 301 holds games 1 and 3 in that
        // order.
        seed.getJSONArray("guilds").getJSONObject(0).put("gameLimit", 5).getJSONArray("games").put(new JSONObject().put("gameId", 3));
        GuildSeed.seed(seed);
        ServiceLocator.getGuildManager();
        ServiceLocator.getGuildGameService().requestMyGuildGameList(null);
        GuildSeed.idle();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();

        GuildGameManageActivity.open(from, GuildGameManageActivity.PAGE_HOME, 0);
        GuildGameManageActivity home = next(from, GuildGameManageActivity.class);
        GameManageHomeFragment manage = (GameManageHomeFragment) top(home);
        assertEquals(2, manage.adapter.getCount());
        // Dropping position 0 onto position 1 reorders them on the server, making game 3 the
        // first.
        new unnamed.ManageDropListener(manage).drop(0, 1);
        GuildSeed.idle();
        assertEquals(3, GuildSeed.guild(301).getJSONArray("games").getJSONObject(0).getInt("gameId"));

        GuildGameManageActivity.open(from, GuildGameManageActivity.PAGE_MODIFY, 1);
        GuildGameManageActivity modify = next(from, GuildGameManageActivity.class);
        GuildGameModifyFragment edit = (GuildGameModifyFragment) top(modify);
        assertEquals(1, edit.games.size());
        Game changed = edit.games.get(0);
        changed.gameDesc = "周末一起玩";
        // modifyGuildGame takes the dialog along with the changed game, so a dialog is shown on
        // the page's fragment manager first.
        com.rennonix.ga.client.widget.base.dialog.EditTextDialogFragment dialog =
                com.rennonix.ga.client.widget.base.dialog.EditTextDialogFragment.newInstance("t", "", "");
        dialog.show(edit.getFragmentManager(), null);
        GuildGameModifyFragment.modifyGuildGame(edit, dialog, changed);
        GuildSeed.idle();
        // After the reorder, the edited game is the server's second, so its description is read at
        // index 1.
        assertEquals("周末一起玩", GuildSeed.guild(301).getJSONArray("games").getJSONObject(1).getString("desc"));
        // Turning on the custom url while guild 301 has no download address in its seed is refused
        // with a toast.
        GuildGameModifyFragment.setUseCustomUrl(edit, 1, true);
        GuildSeed.idle();
        assertEquals("请先填写公会的下载地址", ShadowToast.getTextOfLatestToast());

        GuildGameManageActivity.open(from, GuildGameManageActivity.PAGE_DELETE, 0);
        GuildGameManageActivity delete = next(from, GuildGameManageActivity.class);
        GameMangeDeleteFragment deleting = (GameMangeDeleteFragment) top(delete);
        assertEquals(2, deleting.adapter.getCount());
        // DeleteGameCallback is given the delete page, so removing its first row shrinks the
        // page's adapter as well as the server's list, from 2 games to 1.
        ServiceLocator.getGuildGameService().deleteGuildGames(Collections.singletonList(deleting.adapter.getItem(0)),
                new unnamed.DeleteGameCallback(deleting, deleting));
        GuildSeed.idle();
        assertEquals(1, deleting.adapter.getCount());
        assertEquals(1, GuildSeed.guild(301).getJSONArray("games").length());
    }

    @Test
    public void theGameDataPageShowsTheGuildsLevelAndGames() throws Exception {
        Activity from = start(10001);
        // Guild 301 is seeded with level 2, gameLimit 2 and one game, which the page shows as Lv.2
        // and 1/2.
        GuildMainGameActivity.open(from, 301);
        GuildMainGameActivity activity = next(from, GuildMainGameActivity.class);
        GuildMainGameManageFragment page = (GuildMainGameManageFragment) top(activity);
        assertTrue(page.hasInfo);
        assertEquals("Lv.2", ((TextView) activity.findViewById(R.id.guild_level)).getText().toString());
        assertEquals("1/2", ((TextView) activity.findViewById(R.id.game_count)).getText().toString());
    }

    /** The game data page's manage button opens the management list, whose bar's 添加 opens adding while the guild has games. */
    @Test
    public void theManagementListsAddActionOpensAdding() throws Exception {
        Activity from = start(10001);
        GuildMainGameActivity.open(from, 301);
        GuildMainGameActivity data = next(from, GuildMainGameActivity.class);
        // The manage button starts the management list from the data page, so the next intent is
        // read from that page, not from the first activity.
        data.findViewById(R.id.manage_button).performClick();
        GuildGameManageActivity home = next(data, GuildGameManageActivity.class);
        TextView add = (TextView) home.findViewById(R.id.float_voice_bar_right);
        assertEquals("添加", add.getText().toString());
        assertEquals(android.view.View.VISIBLE, add.getVisibility());
        add.performClick();
        GuildGameManageActivity adding = next(home, GuildGameManageActivity.class);
        assertTrue(top(adding) instanceof GameManageAddFragment);
    }

    @Test
    public void theMembersDownloadsListWhoDownloadedWhat() throws Exception {
        Activity from = start(10001);
        // The download list is started with no extras; the seed holds one download, Bob's of game
        // 1.
        from.startActivity(new Intent(from, GuildGameMemberDownloadListActivity.class));
        GuildGameMemberDownloadListActivity activity = next(from, GuildGameMemberDownloadListActivity.class);
        assertEquals(1, activity.adapter.getCount());
        assertEquals("Bob", activity.adapter.getItem(0).name);
        assertEquals("共1人", activity.footerText.getText().toString());
        // Only Bob is listed, so the search text Al leaves no rows; the filter is applied without
        // idling the looper.
        activity.searchInput.setText("Al");
        assertEquals(0, activity.adapter.getCount());
    }
}
