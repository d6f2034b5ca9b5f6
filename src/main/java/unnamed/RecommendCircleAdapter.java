/*
 * Lists circles as checkable rows and tracks which circle ids are picked. The constructor picks
 * every circle, toggle flips one and updates the join button's count, and getPickedIds hands the
 * picks to the join action. Picked state is kept by id, not by position, so each redraw reads it
 * from the set.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;

import com.rennonix.ga.R;
import com.rennonix.ga.model.gamecircle.CircleInfo;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The recommended circles of the recommend dialog, all picked at first; a tap picks or drops a
 * circle and the join button counts the picked ones.
 */
public class RecommendCircleAdapter extends ListRowsAdapter<CircleInfo> {

    private final Context context;
    private final Button joinButton;
    /**
     * A LinkedHashSet keeps insertion order, so the ids start in list order; an id dropped and
     * then picked again moves to the end. Duplicate circle ids count once.
     */
    private final Set<Integer> picked = new LinkedHashSet<>();

    public RecommendCircleAdapter(Context context, List<CircleInfo> circles, Button joinButton) {
        super(circles);
        this.context = context;
        this.joinButton = joinButton;
        for (CircleInfo circle : circles) {
            picked.add(circle.id);
        }
    }

    /** The picked circles' ids, in the list's order. */
    public List<Integer> getPickedIds() {
        return new ArrayList<>(picked);
    }

    public void toggle(int position) {
        int id = items.get(position).id;
        // remove returns false when the id was not picked, so this one call both drops a picked id
        // and tells whether to add it.
        if (!picked.remove(id)) {
            picked.add(id);
        }
        // For example, with 5 circles all picked at start, one tap leaves 4, so the button shows
        // the join text with 4.
        joinButton.setText(context.getString(R.string.recommend_join_all, picked.size()));
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).id;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a CheckedTextView; otherwise a new one is
        // made.
        CheckedTextView view = convertView instanceof CheckedTextView ? (CheckedTextView) convertView : new CheckedTextView(context);
        CircleInfo circle = items.get(position);
        view.setText(circle.name);
        view.setChecked(picked.contains(circle.id));
        // The listener is bound again on every getView, so a reused view toggles the position it
        // now shows.
        view.setOnClickListener(v -> toggle(position));
        return view;
    }
}
