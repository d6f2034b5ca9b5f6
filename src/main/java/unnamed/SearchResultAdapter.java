/*
 * Holds a mixed list of circle rows and game rows for a RecyclerView, each drawn as a plain
 * full-width TextView. setData replaces the rows, and binding picks the text and the tap behavior
 * by the row's class.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.model.game.GameDetailInfo;
import com.rennonix.ga.model.gamecircle.CircleInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a game and circle search: a game (its name and the game mark) or a circle (its name;
 * a tap opens the circle). keyword is the search the rows answer.
 */
public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.RowHolder> {

    private final Context context;
    /**
     * setData clears this list and copies the given items into it, so later changes to the
     * caller's list don't reach the adapter.
     */
    private final List<Object> rows = new ArrayList<>();
    public String keyword = "";

    public SearchResultAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list just empties the rows; no observer is notified here, so the caller refreshes the
     * view after changing the data of an attached adapter.
     */
    public void setData(List results) {
        rows.clear();
        if (results != null) {
            rows.addAll(results);
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RowHolder(view);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        Object row = rows.get(position);
        // Rows must be CircleInfo or GameDetailInfo: any row that isn't a circle is cast to a
        // game.
        if (row instanceof CircleInfo) {
            final CircleInfo circle = (CircleInfo) row;
            holder.text.setText(circle.name);
            holder.text.setOnClickListener(v -> CircleNavigator.toGameCircle(context, circle.id, 0));
        } else {
            GameDetailInfo game = (GameDetailInfo) row;
            holder.text.setText(context.getString(R.string.search_result_game, game.gameName));
            // Views are recycled, so a game row clears the click listener a circle row may have
            // left on the same view.
            holder.text.setOnClickListener(null);
        }
    }

    /** One row: its text. */
    public static class RowHolder extends RecyclerView.ViewHolder {
        final TextView text;

        RowHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
