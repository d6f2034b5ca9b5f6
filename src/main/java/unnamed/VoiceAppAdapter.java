/*
 * Backs a list of AppEntry rows, each showing its label in the item_float_voice_game layout;
 * setData replaces the contents of the list it holds and refreshes the views.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.model.game.AppEntry;

import java.util.List;

/**
 * The games of the voice ball's settings page, one row each with the game's label.
 */
public class VoiceAppAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * Held as given, not copied; setData clears and refills this same list, so it must be mutable
     * and the caller's list changes with it.
     */
    private final List<AppEntry> apps;

    public VoiceAppAdapter(Context context, List<AppEntry> apps) {
        this(LayoutInflater.from(context), apps);
    }

    protected VoiceAppAdapter(LayoutInflater inflater, List<AppEntry> apps) {
        this.inflater = inflater;
        this.apps = apps;
    }

    /** Shows these games instead of the current ones. */
    public void setData(List<AppEntry> data) {
        // When the same list is passed back, clearing it would empty it before addAll, so it is
        // kept and only the refresh runs.
        if (data != apps) {
            apps.clear();
            apps.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public AppEntry getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not follow an entry across setData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; only the label text is bound again.
        View view = convertView != null ? convertView : inflater.inflate(R.layout.item_float_voice_game, parent, false);
        ((TextView) view.findViewById(R.id.float_voice_game_name)).setText(getItem(position).label);
        return view;
    }
}
