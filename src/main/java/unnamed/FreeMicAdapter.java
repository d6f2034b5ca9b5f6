/*
 * Backs a RecyclerView of free-mode mic users: setUsers replaces the held list, and each row
 * inflates item_channel_mic and binds the user's nickname and, through GameIconLoader, the icon
 * for the user's account.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennonix.ga.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The users on a mic in free mode, in the order given: avatar and name each.
 */
public class FreeMicAdapter extends RecyclerView.Adapter<FreeMicAdapter.Holder> {

    /**
     * A private copy of the last collection given, so later changes to the caller's collection
     * don't reach the rows.
     */
    private final List<MicUser> users = new ArrayList<>();

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView head;
        final TextView name;

        Holder(View view) {
            super(view);
            head = (ImageView) view.findViewById(R.id.channel_mic_head_icon);
            name = (TextView) view.findViewById(R.id.tv_mic_name);
        }
    }

    /**
     * No notify is sent here: the caller must call notifyDataSetChanged afterwards, or the rows
     * show the old list until the next notify.
     */
    public void setUsers(Collection<MicUser> users) {
        this.users.clear();
        this.users.addAll(users);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel_mic, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        MicUser user = users.get(position);
        holder.name.setText(user.nickname);
        // The account, not the nickname, is what the loader gets; the seat-taken drawable is
        // passed along with the view.
        ServiceLocator.get(GameIconLoader.class).loadSmallIcon(holder.itemView.getContext(), user.account, holder.head,
                R.drawable.channel_mic_seat_taken);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }
}
