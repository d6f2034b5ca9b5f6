package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.model.gamecircle.CircleInfo;

import java.util.ArrayList;
import java.util.List;

/** The user's circles in the sorting list: icon, name and the handle a row is dragged by. */
public class MyCircleAdapter extends ListRowsAdapter<CircleInfo> {

    private final Context context;
    public final List<CircleInfo> circles;

    public MyCircleAdapter(Context context, List<CircleInfo> circles) {
        super(new ArrayList<>(circles));
        this.context = context;
        this.circles = items;
    }

    /** Moves the circle at from to to, the others keeping their order. */
    public void move(int from, int to) {
        circles.add(to, circles.remove(from));
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_sort_my_game_circle, parent, false);
        CircleInfo circle = getItem(position);
        ((TextView) view.findViewById(R.id.circle_name)).setText(circle.name);
        ServiceLocator.get(GameIconLoader.class).loadGameIcon(context, circle.iconUrl, (ImageView) view.findViewById(R.id.circle_icon));
        return view;
    }
}
