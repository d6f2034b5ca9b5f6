/*
 * Shows tribe activities in a RecyclerView, one row per activity with its title, and a tap opens
 * the activity's url with an ACTION_VIEW intent. setData replaces the whole list and redraws every
 * row. getData returns the live backing list, so changes made through it show only after the next
 * notify.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.model.guild.GuildTribeActivityDetail;

import java.util.ArrayList;
import java.util.List;

/** The guild's tribe activities, one row each (its title); a tap opens the activity's page. */
public class TribeAdapter extends RecyclerView.Adapter<TribeAdapter.Holder> {

    private final Context context;
    /**
     * setData copies into this list instead of keeping the caller's, so the caller can reuse or
     * change its own list afterwards.
     */
    private final List<GuildTribeActivityDetail> items = new ArrayList<>();

    public TribeAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
    }

    public void setData(List<GuildTribeActivityDetail> list) {
        items.clear();
        // A null list leaves the adapter empty instead of failing.
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<GuildTribeActivityDetail> getData() {
        return items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated with the constructor's context; attachToRoot is false because the
        // RecyclerView adds each row itself.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_guild_tribe_activity, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        GuildTribeActivityDetail item = items.get(position);
        holder.title.setText(item.title);
        // The listener captures this row's item, so a recycled holder gets a new listener on every
        // bind.
        holder.itemView.setOnClickListener(v -> {
            // A tap on a row whose url is null or empty does nothing.
            if (item.url != null && !item.url.isEmpty()) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.url)));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** One row's views. */
    public static class Holder extends RecyclerView.ViewHolder {
        final TextView title;

        Holder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.tribe_activity_title);
        }
    }
}
