/*
 * Shows a fixed copy of the given game items as plain TextView rows in a RecyclerView, reusing
 * SearchResultAdapter's RowHolder. A tap on a row opens the list of guilds that play that game.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** The games guilds play, in the game search's grid: a tap shows the guilds that play the game. */
public class GuildGameAdapter extends RecyclerView.Adapter<SearchResultAdapter.RowHolder> {

    private final Context context;
    private final List<SearchGameItem> items = new ArrayList<>();

    public GuildGameAdapter(Context context, List<SearchGameItem> items) {
        this.context = context;
        // The items are copied, so later changes to the caller's list do not show here.
        this.items.addAll(items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public SearchResultAdapter.RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        // RecyclerView.LayoutParams make each row span the full width and wrap its text in height.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SearchResultAdapter.RowHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchResultAdapter.RowHolder holder, int position) {
        final SearchGameItem item = items.get(position);
        holder.text.setText(item.game.gameName);
        // item is final, so the listener opens the game of the row it was bound to. Rebinding a
        // recycled row replaces the listener.
        holder.text.setOnClickListener(v -> IntentRouter.toGameGuildList(context, item.game.gameID, item.game.gameName));
    }
}
