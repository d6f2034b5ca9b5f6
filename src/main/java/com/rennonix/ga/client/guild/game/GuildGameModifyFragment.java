/*
 * Screen for editing the guild's games. onCreateView sets up the list and asks the guild game
 * service for the guild's game list through a callback that is given this fragment. Each resume
 * calls refreshList, which copies the service's cached list into games, keeping only one game when
 * a positive GAME_ID was passed. The static helpers open edit dialogs for a game's description or
 * URL, or show a progress dialog and send a modify or custom-URL request whose callback gets the
 * fragment.
 */
package com.rennonix.ga.client.guild.game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.rennonix.ga.R;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.client.common.app.toolbar.fragment.TextTitleBarFragment;
import com.rennonix.ga.client.widget.base.dialog.EditTextDialogFragment;
import com.rennonix.ga.model.game.Game;

import java.util.ArrayList;
import java.util.List;

import unnamed.GuildGameModifyAdapter;
import unnamed.ModifyGuildGameCallback;
import unnamed.CustomUrlCallback;
import unnamed.EditDescListener;
import unnamed.EditUrlListener;
import unnamed.MyGuildGameListCallback;
import unnamed.TabBarBase;
import unnamed.TitleBarConfig2;
import unnamed.ToastUtil;
import unnamed.ServiceLocator;

public class GuildGameModifyFragment extends TextTitleBarFragment {
    private ListView listView;
    private GuildGameModifyAdapter adapter;

    /**
     * A value of 0 or less means every game is shown; it stays 0 when there are no arguments.
     */
    int gameId = 0;

    /**
     * Public, and replaced on each refresh rather than changed in place.
     */
    public List<Game> games = new ArrayList<Game>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            gameId = getArguments().getInt("GAME_ID", 0);
        }
        View rootView = inflater.inflate(R.layout.fragment_guild_game_modify, container, false);
        listView = (ListView) rootView.findViewById(R.id.game_list);
        adapter = new GuildGameModifyAdapter(this);
        listView.setAdapter(adapter);

        // A new request is sent every time the view is created; MyGuildGameListCallback gets this
        // fragment in both of its arguments.
        ServiceLocator.getGuildGameService().requestMyGuildGameList(new MyGuildGameListCallback(this, this));
        return rootView;
    }

    @Override
    protected final void setupTitleBar(TabBarBase config) {
        TitleBarConfig2 titleBar = (TitleBarConfig2) config;
        titleBar.setTitle(R.string.guild_game_modify_title);
    }

    public void refreshList() {
        Log.d(logTag, "notifyDataChange");
        List<Game> list = ServiceLocator.getGuildGameService().getMyGuildGameList();
        // A null list from the service leaves games and the adapter unchanged.
        if (list != null) {
            // with a game id given, only that game is shown
            if (gameId > 0) {
                games = new ArrayList<Game>();
                for(Game game : list){
                    // The loop stops at the first match. For gameId 7 and ids 3, 7, 7, games holds
                    // only the first game with id 7; if nothing matches, games is empty.
                    if(game.gameID == gameId){
                        games.add(game);
                        break;
                    }
                }
                adapter.notifyDataSetChanged();
            } else {
                games = new ArrayList<Game>(list);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshList();
    }

    /**
     * The progress dialog is shown before the request is sent; the callback receives the fragment,
     * the edit dialog and the game so it can act on the result.
     */
    public static void modifyGuildGame(final GuildGameModifyFragment fragment, final EditTextDialogFragment dialog, final Game game) {
        ToastUtil.showProgressDialog(fragment.getActivity(), fragment.getString(R.string.text_processing));
        ServiceLocator.getGuildGameService().modifyGuildGame(game, new ModifyGuildGameCallback(fragment, fragment, dialog, game));
    }

    public static void setUseCustomUrl(final GuildGameModifyFragment fragment, int gameId, boolean useCustomUrl) {
        ToastUtil.showProgressDialog(fragment.getActivity(), fragment.getString(R.string.text_processing));
        // Shows the same progress dialog as modifyGuildGame before the request is sent.
        ServiceLocator.getGuildGameService().setGameUseCustomUrl(gameId, useCustomUrl, new CustomUrlCallback(fragment, fragment));
    }

    public static void showEditDescDialog(final GuildGameModifyFragment fragment, Game game) {
        String title = fragment.getString(R.string.guild_game_modify_edit_desc);
        String hint = "";
        String text = game.gameDesc;
        // The description dialog is multi-line with an empty hint, while the URL dialog below
        // stays single-line and has a hint.
        EditTextDialogFragment dialog = EditTextDialogFragment.newInstance(title, hint, text);
        dialog.setDismissOnTouchOutside(false);
        dialog.setMultiLine(true);
        // Showing the keyboard and selecting the text are set before show, so the old description
        // is selected when the dialog opens and typing replaces it.
        dialog.showKeyboard();
        dialog.selectAllText();
        dialog.confirmListener = new EditDescListener(fragment, game, dialog);
        dialog.show(fragment.getFragmentManager(), null);
    }

    public static void showEditUrlDialog(final GuildGameModifyFragment fragment, Game game) {
        String title = fragment.getString(R.string.guild_game_modify_edit_url);
        String hint = fragment.getString(R.string.guild_game_modify_edit_url_hint);
        String text = game.gameUrl;
        EditTextDialogFragment dialog = EditTextDialogFragment.newInstance(title, hint, text);
        dialog.setDismissOnTouchOutside(false);
        dialog.showKeyboard();
        dialog.selectAllText();
        // EditUrlListener gets the fragment, the game and the dialog, the same three values given
        // to EditDescListener.
        dialog.confirmListener = new EditUrlListener(fragment, game, dialog);
        dialog.show(fragment.getFragmentManager(), null);
    }
}
