/*
 * Lists the guilds for one game id from GuildService, using the extras bundle given to newInstance
 * as arguments. onCreate reads the game name and id, falling back to id 52 when the id is absent.
 * onCreateView builds the list, its empty view and the adapter. It then starts the search at once,
 * switching the empty view to its loading look before the request is sent with a
 * GuildSearchCallback bound to this fragment.
 */
package com.rennonix.ga.client.gamecircles.topic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.client.widget.summer.ListEmptyView;

import unnamed.GuildItemClickListener;
import unnamed.GuildListAdapter;
import unnamed.GuildSearchCallback;
import unnamed.GuildService;
import unnamed.ServiceLocator;

public class GameGuildListFragment extends BaseFragment {

   View rootView;
   private GuildListAdapter adapter;
   private ListView listView;
   public ListEmptyView emptyView;

   private int gameId;
   private String gameName = "";

   /**
    * Static accessor giving code outside the fragment the adapter, which exists only after
    * onCreateView.
    */
   public static GuildListAdapter getAdapter(GameGuildListFragment fragment) {
      return fragment.adapter;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Bundle args = getArguments();
      // A missing extra sets gameName to null, replacing the empty-string default.
      gameName = args.getString("com.rennonix.ga.extra.searchGuildByGameName");
      gameId = args.getInt("com.rennonix.ga.extra.searchGuildByGameId", 52);
   }

   public static GameGuildListFragment newInstance(Bundle args) {
      GameGuildListFragment fragment = new GameGuildListFragment();
      fragment.setArguments(args);
      return fragment;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      rootView = inflater.inflate(R.layout.game_guild_list_layout, null);
      listView = (ListView) rootView.findViewById(R.id.guild_list);
      emptyView = (ListEmptyView) rootView.findViewById(android.R.id.empty);
      // The list shows this view whenever the adapter is empty, so the loading look set in
      // loadGuilds appears there.
      listView.setEmptyView(emptyView);

      adapter = new GuildListAdapter(this, getActivity(), gameName);
      listView.setAdapter(adapter);
      listView.setOnItemClickListener(new GuildItemClickListener(this));

      loadGuilds();

      return rootView;
   }

   /**
    * Needs onCreateView to have run, since emptyView is assigned there; each call sends a new
    * search.
    */
   public final void loadGuilds() {
      emptyView.setShowLoading();
      ServiceLocator.get(GuildService.class)
         .searchGuildByGameID(gameId, new GuildSearchCallback(this, this));
   }
}
