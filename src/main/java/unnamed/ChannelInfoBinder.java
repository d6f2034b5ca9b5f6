/*
 * Supplies ItemBinder with RecyclerView rows for ChannelInfo: onCreateViewHolder inflates
 * item_channel_info and keeps its five views in a Holder, and onBindViewHolder fills them each
 * time a row is reused. The two show flags and the click listener are public fields read at bind
 * or tap time.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.plugin.channel.ChannelInfo;

/**
 * Draws a room's row: its name, and as asked its display id and member count; a tap goes to
 * onItemClickListener.
 */
public class ChannelInfoBinder extends ItemBinder<ChannelInfo> {

    /** A tap on a room's row. */
    public interface OnItemClickListener {
        void onItemClick(ChannelInfo channel);
    }

    /**
     * Read on every bind, so a change reaches only rows bound afterwards.
     */
    public boolean showDisplayId;
    public boolean showMemberCount;
    public OnItemClickListener onItemClickListener;

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView displayId;
        final TextView memberCount;
        final ImageView lock;

        Holder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.iv_channel_icon);
            name = (TextView) view.findViewById(R.id.tv_channel_name);
            displayId = (TextView) view.findViewById(R.id.tv_channel_display_id);
            memberCount = (TextView) view.findViewById(R.id.tv_channel_member_count);
            lock = (ImageView) view.findViewById(R.id.iv_channel_lock);
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_channel_info, parent, false));
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final ChannelInfo item) {
        Holder holder = (Holder) viewHolder;
        holder.name.setText(item.getChannelName());
        holder.displayId.setVisibility(showDisplayId ? View.VISIBLE : View.GONE);
        // The id and count texts are written even when hidden, so a row shown later never keeps
        // another room's value.
        holder.displayId.setText(holder.itemView.getContext().getString(R.string.channel_display_id, item.displayId));
        holder.memberCount.setVisibility(showMemberCount ? View.VISIBLE : View.GONE);
        holder.memberCount.setText(holder.itemView.getContext().getString(R.string.channel_member_count, item.memberCount));
        // Set both ways on every bind, so a reused row from a locked room loses its lock.
        holder.lock.setVisibility(item.hasPassword ? View.VISIBLE : View.GONE);
        ServiceLocator.get(GameIconLoader.class).loadChannelIcon(holder.itemView.getContext(), item, holder.icon);
        // The listener is read at tap time, so one set after binding still gets taps; with none
        // set, a tap does nothing.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(item);
            }
        });
    }
}
