package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennonix.ga.client.gamecircles.notice.GameCircleTopicMessageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's topic messages, newest first: who wrote what in which circle; a tap opens the topic.
 */
public class MessageAdapter extends BaseAdapter {

    private final GameCircleTopicMessageFragment fragment;
    private final List<MessageList.Message> messages = new ArrayList<>();

    public MessageAdapter(GameCircleTopicMessageFragment fragment) {
        this.fragment = fragment;
    }

    public void addAll(List<MessageList.Message> page) {
        messages.addAll(page);
        notifyDataSetChanged();
    }

    public void clear() {
        messages.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public MessageList.Message getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return messages.get(position).msgId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(fragment.getActivity());
        final MessageList.Message message = getItem(position);
        view.setPadding(24, 24, 24, 24);
        view.setText(message.fromName + "：" + message.content + "\n" + message.circleName);
        view.setOnClickListener(v -> IntentRouter.toUserTopicDetail(fragment.getActivity(), message.circleId, message.topicId));
        return view;
    }
}
