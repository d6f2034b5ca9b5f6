package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennonix.ga.R;

import java.util.ArrayList;
import java.util.List;

/** The apply hall's games: each one's name and how many packages the guild may apply for. */
public class GiftPackageApplyHallAdapter extends BaseAdapter {

    private final Context context;
    private final List<GiftPackageOverview> games = new ArrayList<>();

    public GiftPackageApplyHallAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<GiftPackageOverview> data) {
        games.clear();
        if (data != null) {
            games.addAll(data);
        }
    }

    @Override
    public int getCount() {
        return games.size();
    }

    @Override
    public GiftPackageOverview getItem(int position) {
        return games.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_gift_package, parent, false);
        }
        GiftPackageOverview game = games.get(position);
        ((TextView) convertView.findViewById(R.id.my_gift_name)).setText(game.gameName);
        ((TextView) convertView.findViewById(R.id.my_gift_serial)).setText(
                context.getString(R.string.gift_apply_hall_game_count, game.count));
        return convertView;
    }
}
