/*
 * Binds each row from its own list of songs; setMusicList replaces that list and refreshes the
 * view, and a row's click asks ChannelMusicService to play that song, toasting the message on a
 * nonzero code.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennonix.ga.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The songs on the device: title and "artist - album" each; a tap plays the song into the room (a
 * refusal, e.g. not on a mic, shows why).
 */
public class LocalMusicAdapter extends BaseAdapter {

    /**
     * The adapter keeps its own list, so later changes to the list handed to setMusicList don't
     * reach it.
     */
    private final List<LocalMusicInfo> musicList = new ArrayList<>();

    public void setMusicList(List<LocalMusicInfo> list) {
        musicList.clear();
        if (list != null) {
            musicList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return musicList.size();
    }

    @Override
    public LocalMusicInfo getItem(int position) {
        return musicList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The song's own id is the row id, not its position.
        return musicList.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; its texts and click listener are all set again below, so
        // nothing of the old song remains.
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_music_song, parent, false);
        final LocalMusicInfo music = musicList.get(position);
        ((TextView) view.findViewById(R.id.tv_music_name)).setText(music.title);
        ((TextView) view.findViewById(R.id.tv_music_desc)).setText(TextUtils.isEmpty(music.album) ? music.artist
                : music.artist + " - " + music.album);
        // The click captures this row's song, so a tap after recycling plays the song last bound
        // to the row.
        view.setOnClickListener(v -> ServiceLocator.get(ChannelMusicService.class).playLocalMusic(music, new ShareCallback(null) {
            @Override
            public void onResult(int code, String message, Object... data) {
                // Only a refusal is shown; code 0 means the song was accepted, and nothing is
                // toasted.
                if (code != 0) {
                    ToastUtil.showToast(v.getContext(), message);
                }
            }
        }));
        return view;
    }
}
