package com.rennonix.ga.client.guild;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.client.widget.base.VolatileGapGrid;
import com.rennonix.ga.model.game.Game;
import com.rennonix.ga.service.guild.IGuildEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApplyListChangeListener;
import unnamed.ClickListener;
import unnamed.GuildJoinListener;
import unnamed.GameGridAdapter;
import unnamed.GameService;
import unnamed.PlayingGameCallback;
import unnamed.SearchBar;
import unnamed.SearchListener;
import unnamed.ServiceLocator;

public class GuildSearchMainFragment extends BaseFragment {
   /**
    * Static, so the count is shared by every instance and lasts as long as the class stays loaded.
    * Starting at 5, it drops by one each time onViewCreated finds cached games. The first four
    * such views skip the request, and the fifth reaches 0 and requests. Nothing here raises the
    * count again, so every later view requests too. An empty or null cache sets it to 0, which
    * forces a request at once.
    */
   public static int retryCount = 5;
   GameGridAdapter firstGridAdapter;
   GameGridAdapter secondGridAdapter;
   public SearchBar searchBar;
   private View firstTab, secondTab,thirdTab, emptyView;
   private VolatileGapGrid firstGrid, secondGrid;
   private LinearLayout firstGridContainer, secondGridContainer;
   private Button actionButton;
   /**
    * Both listeners are created with the fragment at construction time and attached later in
    * addEvents.
    */
   private IGuildEvent.ApplyListChangeEvent applyListListener = new ApplyListChangeListener(this);
   private IGuildEvent.GuildJoinEvent guildJoinListener = new GuildJoinListener(this);


   /**
    * Key 0 feeds the first grid and key 1 the second; onViewCreated replaces this map with the
    * service's map, which may be null.
    */
   public Map<Integer, List<Game>> playingGames = new HashMap<>();

   /**
    * These static accessors let helper classes read the fragment's logTag and rerun the private
    * grid update.
    */
   public static String getLogTag(GuildSearchMainFragment fragment) {
      return fragment.logTag;
   }

   public static void refreshGameGrids(GuildSearchMainFragment fragment) {
      fragment.updateGameGrids();
   }

   @Override
   public void addEvents() {
      super.addEvents();
      EventCenter.addHandlerWithSource(this, applyListListener);
      EventCenter.addHandlerWithSource(this, guildJoinListener);
   }

   @Override
   public boolean willRemoveEventSourceOnPause() {
      return true;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   @Nullable
   @Override
   public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,Bundle savedInstanceState) {
      View root = inflater.inflate(R.layout.fragment_guild_search_main, container, false);
      firstTab = root.findViewById(R.id.guild_search_creat_exchange);
      secondTab = root.findViewById(R.id.guild_search_invite);
      thirdTab= root.findViewById(R.id.guild_search_verification);
      emptyView = root.findViewById(R.id.guild_apply_list_empty_view);
      searchBar = (SearchBar) root.findViewById(R.id.search_bar);
      // clickListener is declared further down, but field initializers run during construction, so
      // it is already set when the tabs are wired here.
      thirdTab.setOnClickListener(clickListener);
      firstTab.setOnClickListener(clickListener);
      secondTab.setOnClickListener(clickListener);

      firstGrid = (VolatileGapGrid) root.findViewById(R.id.guild_search_hottest_game_grid);
      secondGrid = (VolatileGapGrid) root.findViewById(R.id.guild_search_all_game_grid);

      firstGridContainer = (LinearLayout) root.findViewById(R.id.guild_search_hottest_game_grid_container);
      secondGridContainer = (LinearLayout) root.findViewById(R.id.guild_search_all_game_grid_container);

      actionButton = (Button) root.findViewById(R.id.guild_fragment_action_button);

      searchBar.setHint("搜索公会ID");
      searchBar.setOnSearchListener(new SearchListener(this));
      return root;
   }

   private View.OnClickListener clickListener = new ClickListener(this);


   /**
    * Needs the views from onCreateView and a map holding non-null lists under both 0 and 1, since
    * size() is called on each; a null map skips the update entirely. Adapters are made once, and
    * later calls only swap their game lists. Each grid's container is hidden when its list is
    * empty.
    */
   private void updateGameGrids() {
      if (playingGames != null) {
         if (firstGridAdapter == null) {
            firstGridAdapter = new GameGridAdapter(this);
            firstGrid.setAdapter(firstGridAdapter);
         }
         firstGridAdapter.setGames(playingGames.get(0));
         firstGridContainer.setVisibility(playingGames.get(0).size() > 0 ? View.VISIBLE : View.GONE);

         if (secondGridAdapter == null) {
            secondGridAdapter = new GameGridAdapter(this);
            secondGrid.setAdapter(secondGridAdapter);
         }
         secondGridAdapter.setGames(playingGames.get(1));
         secondGridContainer.setVisibility(playingGames.get(1).size() > 0 ? View.VISIBLE : View.GONE);
      }
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      Log.d(logTag,"onViewCreated list");
      playingGames = ServiceLocator.getService(GameService.class).getGuildPlayingGame();
      // A map with entries is shown right away and costs one from retryCount; a null or empty map
      // sets retryCount to 0, so the request below is sent.
      if (playingGames != null && playingGames.size() > 0) {
         retryCount--;
         updateGameGrids();
      } else {
         retryCount = 0;
      }
      if (retryCount <= 0) {
         ServiceLocator.getService(GameService.class).requestGuildPlayingGame(new PlayingGameCallback(this,this));
      }

   }

   @Override
   public void onResume() {
      super.onResume();
   }
}
