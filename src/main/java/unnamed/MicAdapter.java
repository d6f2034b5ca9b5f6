package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennonix.ga.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The seat grid of the seat mode: each seat shows its number and its user (avatar and name), or
 * that it is free, locked or muted; a tap goes to itemClickListener with the seat's position.
 */
public class MicAdapter extends RecyclerView.Adapter<MicAdapter.Holder> {

    /** A tap on the seat at this position. */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public final List<MicSpace> micList = new ArrayList<>();
    public OnItemClickListener itemClickListener;

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView head;
        final TextView name;

        Holder(View view) {
            super(view);
            head = (ImageView) view.findViewById(R.id.channel_mic_head_icon);
            name = (TextView) view.findViewById(R.id.tv_mic_name);
        }
    }

    /** The seat at this position, or null past the end. */
    public MicSpace getItem(int position) {
        return position >= 0 && position < micList.size() ? micList.get(position) : null;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel_mic, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        MicSpace space = micList.get(position);
        android.content.Context context = holder.itemView.getContext();
        if (space.user != null) {
            holder.name.setText(space.user.nickname);
            ServiceLocator.get(GameIconLoader.class).loadSmallIcon(context, space.user.account, holder.head,
                    R.drawable.channel_mic_seat_taken);
        } else {
            holder.name.setText(context.getString(space.state == MicSpace.STATE_LOCKED ? R.string.channel_mic_seat_locked
                    : R.string.channel_mic_num_name, space.micId));
            holder.head.setImageResource(space.state == MicSpace.STATE_LOCKED ? R.drawable.channel_mic_seat_locked
                    : R.drawable.channel_mic_seat_free);
        }
        holder.head.setAlpha(space.state == MicSpace.STATE_MUTED ? 0.5f : 1f);
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return micList.size();
    }
}
