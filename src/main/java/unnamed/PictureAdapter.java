/*
 * Shows the pictures waiting to go with a comment as plain text cells holding their file names. A
 * tap sends the holder's current position to an optional PictureItemListener, which edits the list
 * and calls setPictures back.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures picked for a comment, one cell each (its file name); a tap goes to the item
 * listener.
 */
public class PictureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<String> pictures = new ArrayList<>();
    public PictureItemListener itemListener;

    public PictureAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the given list in, so later changes to the caller's list don't show here; it does not
     * notify, so the caller must call notifyDataSetChanged, as PictureItemListener does.
     */
    public void setPictures(List<String> list) {
        pictures.clear();
        pictures.addAll(list);
    }

    public List<String> getPictures() {
        return pictures;
    }

    /**
     * Unlike setPictures, this notifies the view at once.
     */
    public void clear() {
        pictures.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return pictures.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ViewHolder is abstract, hence the empty anonymous subclass; each cell is a bare
        // TextView.
        return new RecyclerView.ViewHolder(new TextView(context)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        String path = pictures.get(position);
        ((TextView) holder.itemView).setText(path.substring(path.lastIndexOf('/') + 1));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    // The position is read at tap time, so it stays right after removals; it can
                    // be NO_POSITION (-1), which the listener's range check drops.
                    itemListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }
}
