/*
 * Picks one of three layouts for each entry by its id and binds every row through a single Holder
 * type. Only song rows are wired to ChannelMusicService.playChannelMusic, and a failed play is
 * reported in a toast. The caller fills items; this class only reads them.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennonix.ga.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The music library's rows: an entry of id -200 is a frame (a gap), -100 a section title (its
 * name), any other a song (name, "singer - album"); a tap on a song plays it into the room.
 * historyCount and recommendCount are the sizes of the two sections.
 */
public class ChannelMusicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These are the adapter's own view-type numbers, which getItemViewType returns and
     * onCreateViewHolder turns into a layout; they are not the entry ids.
     */
    static final int TYPE_FRAME = 0;
    static final int TYPE_TITLE = 1;
    static final int TYPE_SONG = 2;

    public final Context context;
    public final List<ChannelMusicInfo> items = new ArrayList<>();
    public int historyCount;
    public int recommendCount;

    public ChannelMusicAdapter(Context context) {
        this.context = context;
    }

    /**
     * All three layouts share this holder, so a field is null when the inflated layout lacks that
     * id, and onBindViewHolder checks each one before setting text.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView desc;

        Holder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tv_music_name);
            desc = (TextView) view.findViewById(R.id.tv_music_desc);
        }
    }

    @Override
    public int getItemViewType(int position) {
        int id = items.get(position).id;
        // For example, id -100 gives TYPE_TITLE and id 42 gives TYPE_SONG.
        return id == -200 ? TYPE_FRAME : id == -100 ? TYPE_TITLE : TYPE_SONG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_FRAME ? R.layout.item_music_frame
                : viewType == TYPE_TITLE ? R.layout.item_music_title : R.layout.item_music_song;
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ChannelMusicInfo item = items.get(position);
        Holder holder = (Holder) viewHolder;
        if (holder.name != null) {
            holder.name.setText(item.name);
        }
        if (holder.desc != null) {
            // With singer "A" and an empty album the line reads "A"; with album "B" it reads "A -
            // B".
            holder.desc.setText(TextUtils.isEmpty(item.album) ? item.singer : item.singer + " - " + item.album);
        }
        // RecyclerView recycles holders per view type, so a song holder's click listener never
        // carries over to a frame or title row.
        if (getItemViewType(position) == TYPE_SONG) {
            holder.itemView.setOnClickListener(v -> ServiceLocator.get(ChannelMusicService.class).playChannelMusic(item,
                    new ShareCallback(null) {
                        @Override
                        public void onResult(int code, String message, Object... data) {
                            // A non-zero code, such as ERR_NOT_ON_MIC (-1402) when the user is off
                            // the mics, shows the message that came back.
                            if (code != 0) {
                                ToastUtil.showToast(context, message);
                            }
                        }
                    }));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
