/*
 * Lets the user pick games in a grid built from the list of all games passed in, with a search
 * field and confirm and cancel buttons. onCreateView builds the views and the adapter, and
 * onViewCreated attaches the listeners and fills the grid from the arguments. The static getters
 * let the listener classes, each built with this fragment, reach its private fields. Dismissing
 * always hides the soft keyboard first.
 */
package com.rennonix.ga.client.goddess.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.widget.base.dialog.BaseFixedDialogFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.CancelClickListener;
import unnamed.ConfirmClickListener;
import unnamed.GameAdapter;
import unnamed.GameChosenListener;
import unnamed.GameItem;
import unnamed.KeyboardUtils;
import unnamed.SearchFocusChangeListener;
import unnamed.SearchTextWatcher;

/**
 * 选择游戏的Dialog
 */
public class GameChosenDialogFragment extends BaseFixedDialogFragment {

    private Button confirmButton;
    private Button cancelButton;
    private EditText searchEdit;
    private GridView gameGrid;
    private GameAdapter adapter;
    private GameChosenListener gameListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.CustomDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the inflater does not apply the root's layout params
        // from the XML.
        View view = inflater.inflate(R.layout.game_chosen_view, null);
        gameGrid = (GridView) view.findViewById(R.id.game_item_layout);
        adapter = new GameAdapter(this);
        gameGrid.setAdapter(adapter);
        searchEdit = (EditText) view.findViewById(R.id.search_edit);
        confirmButton = (Button) view.findViewById(R.id.confirm_button);
        cancelButton = (Button) view.findViewById(R.id.cancel_button);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        searchEdit.setOnFocusChangeListener(new SearchFocusChangeListener(this));

        Bundle bundle = getArguments();
        // The bundle is read without a null check, so arguments must be set. If either list is
        // missing, the grid is cleared to empty.
        List<String> chosenGames = bundle.getStringArrayList("current_game");
        List<String> allGames = bundle.getStringArrayList("all_game");
        List<GameItem> items = new ArrayList<GameItem>();

        if (allGames != null && chosenGames != null) {
            // selectedGames starts with every chosen name and loses each one that also appears in
            // all games, so it ends up holding only chosen names absent from the grid. For
            // example, chosen [A, X] with all [A, B] leaves [X].
            adapter.selectedGames.addAll(chosenGames);
            for (String gameName : allGames) {
                boolean selected = chosenGames.contains(gameName);
                GameItem item = new GameItem(this);
                item.selected = selected;
                item.name = gameName;
                items.add(item);

                if (selected) {
                    adapter.selectedGames.remove(gameName);
                }
            }
        }

        // The items are replaced in place and the adapter is notified, so the same adapter stays
        // bound to the grid.
        adapter.gameItems.clear();
        adapter.gameItems.addAll(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before the superclass dismiss runs, while the search field still
        // belongs to a live activity.
        KeyboardUtils.hideSoftInput(getActivity(), searchEdit);
        super.dismiss();
    }

    /** Who gets the chosen games on confirm. */
    public void setGameListener(GameChosenListener gameListener) {
        this.gameListener = gameListener;
    }

    public static EditText getSearchEdit(GameChosenDialogFragment gameDialog) {
        return gameDialog.searchEdit;
    }

    public static GameAdapter getAdapter(GameChosenDialogFragment gameDialog) {
        return gameDialog.adapter;
    }

    public static GameChosenListener getGameListener(GameChosenDialogFragment gameDialog) {
        return gameDialog.gameListener;
    }

    /**
     * A non-empty search text counts as one extra selection on top of the adapter's count. Text
     * "abc" with two ticked games gives 3; an empty field with two gives 2.
     */
    public static int getSelectedCount(GameChosenDialogFragment gameDialog) {
        return (TextUtils.isEmpty(gameDialog.searchEdit.getText()) ? 0 : 1) + gameDialog.adapter.getSelectedCount();
    }
}
