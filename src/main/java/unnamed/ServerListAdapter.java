package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennonix.ga.model.game.NewServerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The servers (zones) of a circle's game, one name per row.
 */
public class ServerListAdapter extends BaseAdapter {

    private final Context context;
    public final List<NewServerInfo> servers = new ArrayList<>();

    public ServerListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return servers.size();
    }

    @Override
    public NewServerInfo getItem(int position) {
        return servers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setText(getItem(position).serverName);
        return view;
    }
}
