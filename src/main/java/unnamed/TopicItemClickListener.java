/*
 * Opens the detail page of the tapped topic from the old topic list. It passes the circle and
 * topic ids, the fragment's info flow type and 0 to IntentRouter.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.rennonix.ga.client.gamecircles.topic.GameCircleTopicOldListFragment;
import com.rennonix.ga.model.gamecircle.CircleTopicInfo;

/**
 * A tap on a topic of the old list opens it.
 */
public class TopicItemClickListener implements AdapterView.OnItemClickListener {

    private final GameCircleTopicOldListFragment fragment;

    public TopicItemClickListener(GameCircleTopicOldListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position counts the list's header rows, so the item is read through the parent rather
        // than the adapter. Rows that are not topics, such as headers or footers, are skipped.
        Object item = parent.getItemAtPosition(position);
        if (item instanceof CircleTopicInfo) {
            CircleTopicInfo topic = (CircleTopicInfo) item;
            IntentRouter.toTopicDetail(fragment.getActivity(), topic.circleId, topic.topicId,
                    GameCircleTopicOldListFragment.getInfoFlowType(fragment), 0);
        }
    }
}
