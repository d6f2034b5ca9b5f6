/*
 * Keeps its own list of broadcasts, which setBulletins replaces as a whole. The list view reads it
 * through getCount, getItem and getView, and each row's id is the broadcast's server id.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennonix.ga.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Rows of broadcasts: author, time and text.
 */
public class BulletinAdapter extends BaseAdapter {

    private final Context context;
    private final List<BulletinService.BulletinInfo> bulletins = new ArrayList<>();
    /**
     * The pattern has no year, so a broadcast from an earlier year shows only its month and day.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

    public BulletinAdapter(Context context) {
        this.context = context;
    }

    public void setBulletins(List<BulletinService.BulletinInfo> list) {
        bulletins.clear();
        // list must not be null, because addAll throws on null after the old rows have already
        // been cleared.
        bulletins.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return bulletins.size();
    }

    @Override
    public BulletinService.BulletinInfo getItem(int position) {
        return bulletins.get(position);
    }

    @Override
    public long getItemId(int position) {
        return bulletins.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. All three texts are set again below, so no text from
        // its previous broadcast remains.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_guild_broadcast, parent, false);
        BulletinService.BulletinInfo info = getItem(position);
        ((TextView) view.findViewById(R.id.broadcast_author)).setText(info.nickname);
        ((TextView) view.findViewById(R.id.broadcast_time)).setText(format.format(new Date(info.time * 1000L)));
        ((TextView) view.findViewById(R.id.broadcast_content)).setText(info.content);
        return view;
    }
}
