/*
 * Keeps topics in a public list. setTopics replaces it, addTopics appends only unseen topics, and
 * the static removeTopic and clearData edit it from outside. The item count is always one more
 * than the topic count: the extra last row is a footer frame that hosts the LoadMoreHelper's
 * footer view, moved into whichever frame is bound. Topic rows are plain padded TextViews built in
 * code, filled with one text block and a tap listener that calls the fragment's openTopic.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rennonix.ga.client.gamecircles.topic.GameCircleTopicListFragment;
import com.rennonix.ga.model.gamecircle.CircleTopicInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A circle's (or a user's) topics, one row each (title, text, author, likes and comments), then
 * one footer row with the paging's state. A tap on a topic opens it.
 */
public class TopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_TOPIC = 0;
    private static final int TYPE_FOOTER = 1;

    private final GameCircleTopicListFragment fragment;
    private final Context context;
    public final List<CircleTopicInfo> topics = new ArrayList<>();
    /** The paging whose footer shows last; set when it first loads. */
    public LoadMoreHelper loadMoreHelper;

    public TopicAdapter(GameCircleTopicListFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    /**
     * A null list simply empties the adapter.
     */
    public void setTopics(List<CircleTopicInfo> list) {
        topics.clear();
        if (list != null) {
            topics.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * A topic counts as known when an existing one has the same circleId and topicId. The check
     * also covers topics added earlier in this same call. Example: the list holds (1,5) and the
     * page is (1,5),(1,6),(1,6); only one (1,6) is added. The list must not be null.
     */
    public void addTopics(List<CircleTopicInfo> list) {
        for (CircleTopicInfo topic : list) {
            boolean known = false;
            for (CircleTopicInfo old : topics) {
                known |= old.circleId == topic.circleId && old.topicId == topic.topicId;
            }
            if (!known) {
                topics.add(topic);
            }
        }
        notifyDataSetChanged();
    }

    public int getTopicCount() {
        return topics.size();
    }

    public static void clearData(TopicAdapter adapter) {
        adapter.topics.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Every topic with that pair is removed. No notify is sent here, so the view changes only on a
     * later notify.
     */
    public static void removeTopic(TopicAdapter adapter, int circleId, int topicId) {
        Iterator<CircleTopicInfo> iterator = adapter.topics.iterator();
        while (iterator.hasNext()) {
            CircleTopicInfo topic = iterator.next();
            if (topic.circleId == circleId && topic.topicId == topicId) {
                iterator.remove();
            }
        }
    }

    @Override
    public int getItemCount() {
        // The footer row is counted even with no topics: an empty list gives a count of 1, and
        // position 0 is the footer.
        return topics.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 topics, positions 0 to 2 are topics and position 3 is the footer.
        return position < topics.size() ? TYPE_TOPIC : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_FOOTER) {
            view = new FrameLayout(context);
        } else {
            TextView text = new TextView(context);
            // The padding is 24 raw pixels on each side, not dp.
            text.setPadding(24, 24, 24, 24);
            view = text;
        }
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            FrameLayout frame = (FrameLayout) holder.itemView;
            // The frame is emptied first so that a recycled footer never shows a stale child.
            frame.removeAllViews();
            if (loadMoreHelper != null && fragment.isFooterEnabled()) {
                // A View can have only one parent, and addView throws if the footer still sits in
                // an earlier frame, so it is detached from there first.
                if (loadMoreHelper.footerView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) loadMoreHelper.footerView.getParent()).removeView(loadMoreHelper.footerView);
                }
                frame.addView(loadMoreHelper.footerView);
            }
            return;
        }
        final CircleTopicInfo topic = topics.get(position);
        TextView text = (TextView) holder.itemView;
        // The highlight label is added only when the fragment enables its header and the topic is
        // flagged.
        String label = fragment.isHeaderEnabled() && topic.isHighlight ? "[热] " : "";
        // The title line and its line break are left out when the title is null or empty.
        String title = topic.title == null || topic.title.isEmpty() ? "" : topic.title + "\n";
        text.setText(label + title + topic.content + "\n" + topic.creator.name + "  赞 " + topic.likeCount
                + "  评论 " + topic.commentCount);
        // Resource 0 clears the background, so recycled rows lose the divider when it is disabled.
        text.setBackgroundResource(fragment.isDividerEnabled() ? android.R.drawable.divider_horizontal_bright : 0);
        // A new listener is set on each bind so that the tap opens the topic now in this row, not
        // one from an earlier bind.
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.openTopic(topic);
            }
        });
    }
}
