/*
 * Dialog fragment that GuildGameListNewFragment shows when the requested game is not in the
 * guild's list. newInstance puts the game id, name and URL into its arguments, onCreate sets a
 * transparent normal style and copies those values into fields, and onCreateView inflates the
 * layout and connects the action button and action text to one shared NotMatchClickListener built
 * with this fragment.
 */
package com.rennonix.ga.client.guild.game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.widget.base.dialog.BaseFixedDialogFragment;

import unnamed.NotMatchClickListener;

public class GuildGameListNotMatchDialogFragment extends BaseFixedDialogFragment {
    private View rootView;
    private Button actionButton;
    private TextView actionText;
    private int gameId;
    private String gameName;
    private String gameUrl;

    private View.OnClickListener clickListener = new NotMatchClickListener(this);

    public static GuildGameListNotMatchDialogFragment newInstance(int gameId, String gameName, String gameUrl) {
        Bundle args = new Bundle();
        args.putInt("GAME_ID", gameId);
        args.putString("GAME_NAME", gameName);
        args.putString("GAME_URL", gameUrl);
        GuildGameListNotMatchDialogFragment fragment = new GuildGameListNotMatchDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must be called here, before the dialog is created, for the style to take
        // effect.
        setStyle(BaseFixedDialogFragment.STYLE_NORMAL, R.style.dialog_transparent);
        // Unlike the list fragment, there is no -1 default here, so a missing id reads as 0.
        gameId = getArguments().getInt("GAME_ID");
        gameName = getArguments().getString("GAME_NAME");
        gameUrl = getArguments().getString("GAME_URL");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_guild_game_list_not_match_dialog, container);
        actionButton = (Button) rootView.findViewById(R.id.action_button);
        actionText = (TextView) rootView.findViewById(R.id.action_text);

        // Both views share one listener, so tapping either one runs the same action.
        actionButton.setOnClickListener(clickListener);
        actionText.setOnClickListener(clickListener);

        return rootView;
    }

}
