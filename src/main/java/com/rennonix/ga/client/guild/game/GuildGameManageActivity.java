/*
 * Opens one management page a launch, chosen by the "page" extra, with the list as the default.
 * The list and delete pages get an ActionBarHelper in their fragment's pageTracker. The list page
 * also gets a right bar action that relaunches this activity on the add page. The add and modify
 * pages are added into the content view, and modify gets the game id as its argument. On a restore
 * the fragments come back on their own, so only the bar helpers are set again.
 */
package com.rennonix.ga.client.guild.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.BaseActivity;

import unnamed.ActionBarHelper;

/**
 * Hosts the guild's game management pages, one per visit (the "page" extra): the ordered list
 * (its bar's action adds games), adding, deleting, and editing games (one, by "GAME_ID", or all).
 */
public class GuildGameManageActivity extends BaseActivity {

    public static final String EXTRA_PAGE = "page";
    public static final int PAGE_HOME = 0;
    public static final int PAGE_ADD = 1;
    public static final int PAGE_DELETE = 2;
    public static final int PAGE_MODIFY = 3;

    /**
     * gameId matters only for PAGE_MODIFY, and callers of the other pages pass 0. A context
     * outside an activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
     */
    public static void open(Context context, int page, int gameId) {
        Intent intent = new Intent(context, GuildGameManageActivity.class).putExtra(EXTRA_PAGE, page).putExtra("GAME_ID", gameId);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int page = getIntent().getIntExtra(EXTRA_PAGE, PAGE_HOME);
        // pageTracker is a plain field that isn't saved with the fragment, so restored fragments
        // get a new helper here. The early return keeps a second fragment from being created over
        // the restored one.
        if (savedInstanceState != null) {
            if (page == PAGE_HOME || page == PAGE_DELETE) {
                ActionBarHelper bar = new ActionBarHelper(this);
                for (Fragment f : getSupportFragmentManager().getFragments()) {
                    if (f instanceof GameManageHomeFragment) {
                        ((GameManageHomeFragment) f).pageTracker = bar;
                    } else if (f instanceof GameMangeDeleteFragment) {
                        ((GameMangeDeleteFragment) f).pageTracker = bar;
                    }
                }
                if (page == PAGE_HOME) {
                    bar.setRightAction(R.string.guild_game_add, v -> open(this, PAGE_ADD, 0));
                }
            }
            return;
        }
        if (page == PAGE_HOME) {
            ActionBarHelper bar = new ActionBarHelper(this);
            GameManageHomeFragment home = GameManageHomeFragment.newInstance(getSupportFragmentManager());
            home.pageTracker = bar;
            bar.setRightAction(R.string.guild_game_add, v -> open(this, PAGE_ADD, 0));
        } else if (page == PAGE_DELETE) {
            GameMangeDeleteFragment delete = GameMangeDeleteFragment.newInstance(getSupportFragmentManager());
            delete.pageTracker = new ActionBarHelper(this);
        } else {
            Fragment fragment;
            if (page == PAGE_ADD) {
                fragment = new GameManageAddFragment();
            } else {
                // Any page other than 0, 1 or 2 lands here and opens the modify page, whose game
                // id is 0 when the extra is absent.
                fragment = new GuildGameModifyFragment();
                Bundle args = new Bundle();
                args.putInt("GAME_ID", getIntent().getIntExtra("GAME_ID", 0));
                fragment.setArguments(args);
            }
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
