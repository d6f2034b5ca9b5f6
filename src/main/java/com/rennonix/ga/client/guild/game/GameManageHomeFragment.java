/*
 * Shows the guild's game list in a drag-sortable list and lets the user start adding games from
 * its empty state. Services are resolved in onCreate, views and drag handling are wired in
 * onCreateView, and onViewCreated fills the adapter from the guild game service's current list. A
 * guild-game change handler is registered with this fragment as its source. Row drops and the
 * create button go to listener objects that receive this fragment, which is why the list, adapter
 * and container fields are public.
 */
package com.rennonix.ga.client.guild.game;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortListView;
import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.model.game.Game;
import com.rennonix.ga.service.guild.IGuildEvent;

import java.util.List;

import unnamed.ActionBarHelper;
import unnamed.DragSortTouchController;
import unnamed.GameManageAdapter;
import unnamed.GameService;
import unnamed.GuildGameInfoChangeHandler;
import unnamed.GuildGameService;
import unnamed.GuildService;
import unnamed.ManageClickListener;
import unnamed.ManageDropListener;
import unnamed.MiscService;
import unnamed.ServiceLocator;

public class GameManageHomeFragment extends BaseFragment {

    /**
     * Adds the new fragment over the activity's content view; commit() is asynchronous, so the
     * returned fragment has no views until the transaction runs.
     */
    public static GameManageHomeFragment newInstance(FragmentManager f) {
        GameManageHomeFragment rt = new GameManageHomeFragment();
        f.beginTransaction().add(android.R.id.content, rt).commit();
        return rt;
    }

    View emptyView;
    public View listContainer;
    public ActionBarHelper pageTracker;
    TextView headerText;
    public DragSortListView gameList;
    GuildService guildService;
    /**
     * Holds the GameService instance despite its name.
     */
    GameService accountService;
    MiscService miscService;
    GuildGameService guildGameService;

    DragSortTouchController dragController;
    public GameManageAdapter adapter;


    /**
     * Built when the field is initialised, with this fragment, and registered in addEvents.
     */
    IGuildEvent.MyGuildGameInfoChangeEvent guildGameChangeListener = new GuildGameInfoChangeHandler(this);

    @Override
    public void addEvents() {
        // Registers the handler with this fragment as its source.
        EventCenter.addHandlerWithSource(this, guildGameChangeListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        guildService = ServiceLocator.get(GuildService.class);
        accountService = ServiceLocator.get(GameService.class);
        miscService = ServiceLocator.get(MiscService.class);
        guildGameService = ServiceLocator.get(GuildGameService.class);
    }

    @Override
    public boolean willRemoveEventSourceOnPause() {
        return true;
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent drops the root's layout params, which the lint suppression
        // above accepts.
        View root = inflater.inflate(R.layout.guild_game_home, null);
        listContainer = root.findViewById(R.id.list_container);
        gameList = (DragSortListView) root.findViewById(R.id.games_list);
        // The controller gets the draghandle id before it is set as the list's touch listener.
        dragController = new DragSortTouchController(gameList);
        dragController.dragHandleId = R.id.draghandle;
        emptyView = root.findViewById(android.R.id.empty);
        gameList.setOnTouchListener(dragController);
        gameList.setDragEnabled(true);
        // The empty view shows whenever the adapter has no rows, and its create button gets the
        // shared click listener.
        gameList.setEmptyView(emptyView);
        emptyView.findViewById(R.id.create).setOnClickListener(clickListener);
        headerText = (TextView) root.findViewById(R.id.game_managing_header);
        // Drops are reported to ManageDropListener with this fragment, so reorder handling can
        // reach the adapter and the list.
        gameList.setDropListener(new ManageDropListener(this));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is built here rather than in onCreateView, once gameList exists.
        adapter = new GameManageAdapter(this);
        gameList.setAdapter(adapter);
        // Without guild info the list stays empty and only the background changes. With guild
        // info, a null game list leaves the adapter untouched, while an empty one changes the
        // background and is still passed to setGames; for example, a guild with zero games gets
        // the new background and setGames(empty).
        if (guildService.getMyGuildInfo() != null) {
            List<Game> allGames = ServiceLocator.get(GuildGameService.class).getMyGuildGameList();
            if (allGames != null) {
                if (allGames.isEmpty()) {
                    listContainer.setBackgroundResource(R.color.change_background);
                }
                adapter.setGames(allGames);
            }
        } else {
            listContainer.setBackgroundResource(R.color.change_background);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // pageTracker is never assigned in this class, so pages are only reported once another
        // class sets it.
        if (pageTracker != null) {
            pageTracker.onPageShown(R.string.game_manage_home);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (pageTracker != null) {
            pageTracker.onPageHidden();
        }
    }

    private View.OnClickListener clickListener = new ManageClickListener(this);
}
