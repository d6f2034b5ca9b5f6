package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennonix.ga.model.gamecircle.CircleActivityDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * The hot activities of the game circles, one row each (its title); a tap opens its page.
 */
public class ActivityListAdapter extends RecyclerView.Adapter<ActivityListAdapter.RowHolder> {

    private final Context context;
    private final List<CircleActivityDetail> activities = new ArrayList<>();
    /** Whether the server has activities after the last page read. */
    public boolean hasMore;

    public ActivityListAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
    }

    /** The first page replaces the rows, a later one is added below them. */
    public void setData(int page, List<CircleActivityDetail> list, boolean more) {
        hasMore = more;
        if (page == 0) {
            activities.clear();
        }
        activities.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return activities.size();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RowHolder(view);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        final CircleActivityDetail activity = activities.get(position);
        holder.text.setText(activity.title);
        holder.text.setOnClickListener(v -> IntentRouter.openWebPage(context, activity.url));
    }

    /** One row: the activity's title. */
    public static class RowHolder extends RecyclerView.ViewHolder {
        final TextView text;

        RowHolder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
