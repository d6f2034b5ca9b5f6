/*
 * Shows the guilds of one game. The title is built from the game name extra. On a fresh start the
 * whole extras bundle is passed to a GameGuildListFragment placed in android.R.id.content. A back
 * press goes to BackActionHandler first and finishes the activity only when that returns false.
 */
package com.rennonix.ga.client.gamecircles.topic;

import android.os.Bundle;

import com.rennonix.ga.R;

import com.rennonix.ga.client.gamecircles.widget.ExpandTitleActivity;

import unnamed.BackActionHandler;

public class GameGuildListActivity extends ExpandTitleActivity {

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      initBar();
      // After recreation the fragment manager restores the fragment, so adding it again would show
      // two.
      if (savedInstanceState == null) {
         initFragment();
      }
   }

   private void initBar() {
      String gameName = getIntent().getStringExtra("com.rennonix.ga.extra.searchGuildByGameName");
      getTitleBar().setTitle(getString(R.string.game_guild_list_title, gameName));
      getTitleBar().setBarColor(getResources().getColor(R.color.circle_title_bar));
   }

   private void initFragment() {
      getSupportFragmentManager().beginTransaction().add(android.R.id.content,
         GameGuildListFragment.newInstance(getIntent().getExtras())).commit();
   }

   @Override
   public void onBackPressed() {
      if (!BackActionHandler.handle(this)) {
         super.onBackPressed();
      }
   }
}
