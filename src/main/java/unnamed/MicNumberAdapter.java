package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.channel.ChannelGetSbOnMicFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The seat numbers to pick from in the take-on-mic dialog: the current room's seats of the
 * dialog's page (sbIndex 0: seats 1 to 8, 1: seats 9 to 16). A seat with a user or a lock shows
 * so and can't be picked.
 */
public class MicNumberAdapter extends RecyclerView.Adapter<MicNumberAdapter.Holder> {

    public static final int PAGE_SIZE = 8;

    /** A tap on a seat that may be picked; position is the seat's place in the page. */
    public interface ItemClickListener {
        void onItemClick(MicSpace space, int position);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView number;

        Holder(View view) {
            super(view);
            number = (TextView) view.findViewById(R.id.tv_mic_number);
        }
    }

    private final ChannelGetSbOnMicFragment fragment;
    public ItemClickListener itemClickListener;

    public MicNumberAdapter(ChannelGetSbOnMicFragment fragment, byte page) {
        this.fragment = fragment;
    }

    /** The seats of the page the dialog shows. */
    public List<MicSpace> getItems() {
        int page = ChannelGetSbOnMicFragment.getSbIndex(fragment);
        List<MicSpace> items = new ArrayList<>();
        for (MicSpace space : ServiceLocator.get(ChannelService.class).getCurrentChannelMicList()) {
            if (space.micId > page * PAGE_SIZE && space.micId <= (page + 1) * PAGE_SIZE) {
                items.add(space);
            }
        }
        return items;
    }

    public static boolean canPick(MicSpace space) {
        return space.user == null && space.state != MicSpace.STATE_LOCKED;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_mic_number_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        final MicSpace space = getItems().get(position);
        holder.number.setText(holder.itemView.getContext().getString(R.string.channel_mic_num_name, space.micId));
        holder.number.setSelected(position == fragment.selectedMicIndex);
        holder.itemView.setEnabled(canPick(space));
        holder.itemView.setAlpha(canPick(space) ? 1f : 0.4f);
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null && canPick(space)) {
                itemClickListener.onItemClick(space, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return getItems().size();
    }
}
