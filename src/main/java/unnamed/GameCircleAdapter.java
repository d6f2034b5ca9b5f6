/*
 * Builds the game circle home as a RecyclerView of plain vertical rows of TextViews: four fixed
 * section rows filled from the unread count and dataMap, then one row for each circle in the
 * user's list. Each bind rebuilds its row from scratch, and taps go through IntentRouter,
 * CircleNavigator or a direct activity start. Callers fill dataMap directly, while setMyCircleList
 * copies its list and notifies.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.model.gamecircle.CircleActivityDetail;
import com.rennonix.ga.model.gamecircle.CircleInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The game circle home's rows: 0 the new-message entry, 1 the recently visited circles, 2 the hot
 * circles, 3 the hot activities (dataMap keys 1 to 3), then one row per circle of the user's own.
 * A circle opens its circle page, an activity its web page, the message entry the topic messages.
 */
public class GameCircleAdapter extends RecyclerView.Adapter<GameCircleAdapter.RowHolder> {

    /**
     * Number of fixed rows before the user's circles. With three own circles, getItemCount is 7
     * and positions 4 to 6 map to indices 0 to 2.
     */
    private static final int SECTIONS = 4;

    /**
     * Raw lists keyed by row position: 1 and 2 must hold CircleInfo and 3 CircleActivityDetail, or
     * the cast fails when that row binds. Changes to it are shown only after the caller notifies.
     */
    public final Map<Integer, List> dataMap = new HashMap<>();
    private final List<CircleInfo> myCircles = new ArrayList<>();
    private final Context context;

    public GameCircleAdapter(Context context) {
        this.context = context;
    }

    public void setMyCircleList(List<CircleInfo> circles) {
        myCircles.clear();
        // A null list counts as empty, leaving only the four section rows.
        if (circles != null) {
            myCircles.addAll(circles);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The section rows are always counted; a section with nothing to show binds as a row with
        // no children.
        return SECTIONS + myCircles.size();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RowHolder(row);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        LinearLayout row = holder.row;
        // Recycled rows still hold their old texts, so they are cleared before each bind.
        row.removeAllViews();
        switch (position) {
            case 0:
                int unread = ServiceLocator.getGameCircleService().getUnReadMessageCount();
                // A count of zero or less leaves row 0 empty.
                if (unread > 0) {
                    addText(row, context.getString(R.string.game_circle_new_messages, unread),
                            v -> IntentRouter.toGameCircleTopicMessage(context));
                }
                break;
            case 1:
            case 2:
                List circles = dataMap.get(position);
                if (circles != null && !circles.isEmpty()) {
                    addText(row, context.getString(position == 1 ? R.string.game_circle_recent : R.string.game_circle_hot), null);
                    for (Object circle : circles) {
                        addCircle(row, (CircleInfo) circle);
                    }
                }
                break;
            case 3:
                List activities = dataMap.get(3);
                if (activities != null && !activities.isEmpty()) {
                    // The header opens the full activity list, and each activity below it opens
                    // its own url.
                    addText(row, context.getString(R.string.hot_activity), v -> context.startActivity(
                            new android.content.Intent(context, com.rennonix.ga.client.user.gamecircles.GameCircleActivityActivity.class)));
                    for (Object item : activities) {
                        final CircleActivityDetail activity = (CircleActivityDetail) item;
                        addText(row, activity.title, v -> IntentRouter.openWebPage(context, activity.url));
                    }
                }
                break;
            default:
                // Only the first own circle gets the heading above it.
                if (position == SECTIONS) {
                    addText(row, context.getString(R.string.my_game_circles), null);
                }
                addCircle(row, myCircles.get(position - SECTIONS));
                break;
        }
    }

    private void addCircle(LinearLayout row, final CircleInfo circle) {
        addText(row, circle.name, v -> CircleNavigator.toGameCircle(context, circle.id, 0));
    }

    private void addText(LinearLayout row, CharSequence text, View.OnClickListener listener) {
        TextView view = new TextView(context);
        view.setText(text);
        // Headers pass null and so stay untappable.
        if (listener != null) {
            view.setOnClickListener(listener);
        }
        row.addView(view);
    }

    /** One row: a vertical list of texts. */
    public static class RowHolder extends RecyclerView.ViewHolder {
        final LinearLayout row;

        RowHolder(LinearLayout row) {
            super(row);
            this.row = row;
        }
    }
}
