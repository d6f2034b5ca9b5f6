/*
 * Backs a grid of game tags plus one trailing cell: positions below gameNames' size are games, and
 * the last position has a null item and opens GameChosenDialogFragment. Taps on games toggle them
 * in selectedTags and redraw. The dialog gets copies of both lists and reports back through
 * onGameChosen, which replaces the selection and appends any unlisted games to the tags.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.goddess.GoddessSignUpActivity;
import com.rennonix.ga.client.goddess.dialog.GameChosenDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The goddess form's games: a tag a game, tapping one selects or unselects it; the last cell
 * ("more") opens the game chooser with the games and the selected ones, whose choice becomes the
 * selection (a game typed there joins the tags).
 */
public class TagAdapter extends BaseAdapter implements GameChosenListener {

    private final GoddessSignUpActivity activity;
    public final List<String> gameNames = new ArrayList<>();
    public final List<String> selectedTags = new ArrayList<>();

    public TagAdapter(GoddessSignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The +1 is the trailing "more" cell, so with no games the count is still 1; with 3 games,
        // position 3 is that cell and getItem returns null for it.
        return gameNames.size() + 1;
    }

    @Override
    public String getItem(int position) {
        return position < gameNames.size() ? gameNames.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CheckedTextView view = convertView instanceof CheckedTextView ? (CheckedTextView) convertView
                : new CheckedTextView(activity);
        final String game = getItem(position);
        view.setText(game != null ? game : activity.getString(R.string.goddess_more_games));
        // Recycled views carry the old checked state, so it is reset on every bind; the "more"
        // cell is never checked.
        view.setChecked(game != null && selectedTags.contains(game));
        view.setOnClickListener(v -> {
            if (game == null) {
                openChooser();
            } else {
                // remove returns false when the game wasn't selected, so this one call unselects a
                // selected game and otherwise selects it.
                if (!selectedTags.remove(game)) {
                    selectedTags.add(game);
                }
                notifyDataSetChanged();
            }
        });
        return view;
    }

    private void openChooser() {
        Bundle args = new Bundle();
        // Copies are passed so that edits made while the dialog is open don't touch these lists;
        // only onGameChosen changes them.
        args.putStringArrayList("current_game", new ArrayList<>(selectedTags));
        args.putStringArrayList("all_game", new ArrayList<>(gameNames));
        GameChosenDialogFragment dialog = new GameChosenDialogFragment();
        dialog.setArguments(args);
        dialog.setGameListener(this);
        dialog.show(activity.getSupportFragmentManager(), "game_chosen");
    }

    @Override
    public void onGameChosen(List<String> games) {
        selectedTags.clear();
        selectedTags.addAll(games);
        // Games picked in the dialog but not yet listed are appended once each after the existing
        // ones, keeping their order.
        for (String game : games) {
            if (!gameNames.contains(game)) {
                gameNames.add(game);
            }
        }
        notifyDataSetChanged();
    }
}
