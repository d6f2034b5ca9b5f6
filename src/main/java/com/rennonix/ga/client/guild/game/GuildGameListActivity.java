/*
 * Hosts either an empty-state fragment or a game-list fragment in a single container. The game id,
 * name and URL are read from the intent on create, and a missing id becomes -1. Both creation and
 * a new intent mark guild update type 3 as read. onResume chooses the fragment and swaps it only
 * when the one needed is not already there. Back with no game id also opens the guild home.
 */
package com.rennonix.ga.client.guild.game;

import android.content.Intent;
import android.os.Bundle;

import com.rennonix.ga.client.common.app.toolbar.activity.TextTitleBarActivity;

import unnamed.IntentRouter;
import unnamed.ServiceLocator;
import unnamed.TitleBarConfig2;

public class GuildGameListActivity extends TextTitleBarActivity {

    GuildGameListNewFragment newFragment;
    GuildGameListEmptyFragment emptyFragment;

    private int gameId;
    private String gameName;
    private String gameUrl;

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        setContentView(2131427383);

        if (getIntent() != null) {
            // -1 means no specific game was requested. If there is no intent at all, gameId keeps
            // its field default of 0.
            gameId = getIntent().getIntExtra("GAME_ID", -1);
            gameName = getIntent().getStringExtra("GAME_NAME");
            gameUrl = getIntent().getStringExtra("GAME_URL");
        }
        readGuildGameUpdate();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent only marks the update read. The extras are not read again, so gameId,
        // gameName and gameUrl keep their values from creation.
        readGuildGameUpdate();
    }

    private void readGuildGameUpdate() {
        ServiceLocator.getGuildManager().setUpdateRead(3);
    }

    @Override
    protected void configTitleBar(TitleBarConfig2 config) {
        config.setTitle(2131626396);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The guild home opens after the default back handling, and only when no game id was
        // supplied.
        if(gameId == -1){
            IntentRouter.openGuildHome(GuildGameListActivity.this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A count of 0 with id -1 shows the empty fragment, while a count of 0 with id 5 shows the
        // list. Clearing the other field makes a later switch build a fresh fragment instead of
        // being skipped.
        if (ServiceLocator.getGuildGameManager().getMyGuildGameCount() <= 0 && gameId == -1) {
            if (emptyFragment == null) {
                emptyFragment = new GuildGameListEmptyFragment();
                getSupportFragmentManager().beginTransaction().replace(2131297415, emptyFragment).commit();
                newFragment = null;
            }
        } else {
            if (newFragment == null) {
                newFragment = GuildGameListNewFragment.newInstance(gameId, gameName, gameUrl);
                getSupportFragmentManager().beginTransaction().replace(2131297415, newFragment).commit();
                emptyFragment = null;
            }
        }
    }
}
