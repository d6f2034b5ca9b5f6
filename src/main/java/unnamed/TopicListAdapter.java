package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennonix.ga.client.gamecircles.topic.GameCircleTopicOldListFragment;
import com.rennonix.ga.model.gamecircle.CircleTopicInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The old list's topics, one row each: title, text, author, likes and comments.
 */
public class TopicListAdapter extends BaseAdapter {

    private final Context context;
    public final List<CircleTopicInfo> topics = new ArrayList<>();
    /** Whether a page came from the server (before it, the list shows the cache). */
    private boolean loaded;

    public TopicListAdapter(GameCircleTopicOldListFragment fragment, Context context) {
        this.context = context;
    }

    public void setTopics(List<CircleTopicInfo> list) {
        topics.clear();
        topics.addAll(list);
        notifyDataSetChanged();
    }

    /** The first page came (an empty list is then really empty). */
    public static void markLoaded(TopicListAdapter adapter) {
        adapter.loaded = true;
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    @Override
    public CircleTopicInfo getItem(int position) {
        return topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return topics.get(position).topicId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        CircleTopicInfo topic = getItem(position);
        view.setPadding(24, 24, 24, 24);
        view.setText((topic.title.isEmpty() ? "" : topic.title + "\n") + topic.content + "\n" + topic.creator.name
                + "  赞 " + topic.likeCount + "  评论 " + topic.commentCount);
        return view;
    }
}
