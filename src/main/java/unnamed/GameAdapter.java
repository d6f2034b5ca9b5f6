package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.rennonix.ga.client.goddess.dialog.GameChosenDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The game chooser's grid: a cell a game, tapping one chooses or unchooses it. selectedGames holds
 * the chosen games that the grid doesn't show; they stay chosen. While the search text is set the
 * grid shows only the games whose name holds it.
 */
public class GameAdapter extends BaseAdapter {

    private final GameChosenDialogFragment dialog;
    public final List<GameItem> gameItems = new ArrayList<>();
    public final List<String> selectedGames = new ArrayList<>();
    private String filter = "";

    public GameAdapter(GameChosenDialogFragment dialog) {
        this.dialog = dialog;
    }

    public void setFilter(String filter) {
        this.filter = filter.trim();
        notifyDataSetChanged();
    }

    private List<GameItem> shown() {
        List<GameItem> shown = new ArrayList<>();
        for (GameItem item : gameItems) {
            if (item.name.contains(filter)) {
                shown.add(item);
            }
        }
        return shown;
    }

    public int getSelectedCount() {
        return getSelectedNames().size();
    }

    /** The chosen games: the grid's, then the others. */
    public List<String> getSelectedNames() {
        List<String> names = new ArrayList<>();
        for (GameItem item : gameItems) {
            if (item.selected) {
                names.add(item.name);
            }
        }
        names.addAll(selectedGames);
        return names;
    }

    @Override
    public int getCount() {
        return shown().size();
    }

    @Override
    public GameItem getItem(int position) {
        return shown().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView view = convertView instanceof CheckedTextView ? (CheckedTextView) convertView
                : new CheckedTextView(parent.getContext());
        final GameItem item = getItem(position);
        view.setText(item.name);
        view.setChecked(item.selected);
        view.setOnClickListener(v -> {
            item.selected = !item.selected;
            notifyDataSetChanged();
        });
        return view;
    }
}
