package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.model.guild.GuildGameGroupCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * The guild's group categories while they are sorted: currentList in the order shown (each row
 * its name and drag handle), originalList the order they came in.
 */
public class CategoryOrderAdapter extends BaseAdapter {

    private final Context context;
    public List<GuildGameGroupCategory> originalList = new ArrayList<>();
    public List<GuildGameGroupCategory> currentList = new ArrayList<>();

    public CategoryOrderAdapter(Context context) {
        this.context = context;
    }

    /** Moves the category at from to to. */
    public void move(int from, int to) {
        currentList.add(to, currentList.remove(from));
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return currentList.size();
    }

    @Override
    public GuildGameGroupCategory getItem(int position) {
        return currentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getGameId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_category_order, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.category_name)).setText(getItem(position).name);
        return convertView;
    }
}
