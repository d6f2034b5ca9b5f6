package unnamed;

import android.content.Context;
import android.widget.ListView;

/**
 * The list of a circle's game servers, with its adapter.
 */
public class ServerHeaderHolder {

    public final Context context;
    public final ListView serverListView;
    public final ServerListAdapter serverAdapter;

    public ServerHeaderHolder(Context context) {
        this.context = context;
        serverListView = new ListView(context);
        serverAdapter = new ServerListAdapter(context);
        serverListView.setAdapter(serverAdapter);
    }
}
