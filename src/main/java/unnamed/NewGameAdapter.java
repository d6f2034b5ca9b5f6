/*
 * Draws each circle as a plain TextView row. It reads the joined flag from the circle and the
 * joining state from the activity's pendingJoinCircleIds set.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennonix.ga.client.gamecircles.NewGameActivity;
import com.rennonix.ga.model.gamecircle.CircleInfo;

import java.util.List;

/**
 * The new games' circles: name, followers, and "已加入" / "加入" (or "加入中" while joining).
 */
public class NewGameAdapter extends ListRowsAdapter<CircleInfo> {

    private final NewGameActivity activity;

    public NewGameAdapter(NewGameActivity activity) {
        this.activity = activity;
    }

    public void setData(List<CircleInfo> list) {
        replace(list);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the circle, so they stay with it when the list is replaced.
        return getItem(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is a TextView; otherwise a new one is made.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
        CircleInfo circle = getItem(position);
        // Joined wins over joining: a followed circle shows 已加入 even while its id is still
        // pending.
        String state = circle.isFollow() ? "已加入" : activity.pendingJoinCircleIds.contains(circle.id) ? "加入中" : "加入";
        view.setPadding(24, 24, 24, 24);
        view.setText(circle.name + "  " + circle.getFollowerNum() + "人关注  [" + state + "]");
        return view;
    }
}
