/*
 * Serves two kinds of row from one adapter: building it with the circle fragment sets
 * circleFragment, and from then on count, items and views all come from circleMessages instead of
 * messages. Channel rows inflate item_channel_message with a sender and a text view, while circle
 * rows are plain padded TextViews. addMessage and addMessages refresh the list themselves;
 * setMessages does not, so its caller must call notifyDataSetChanged.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.gamecircles.notice.GameCircleTopicMessageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's message list: sender and text each (the user's own in the accent colour); taps on
 * a sender and long presses on a text go to the listener. On the circle message page: the
 * user's circle messages, newest first (who wrote what on which circle); a tap opens the topic.
 */
public class MessageAdapter extends BaseAdapter {

    /** What the rows tell their host. */
    public interface Listener {
        void onSenderClick(ChannelMessage message);

        void onMessageLongClick(ChannelMessage message);
    }

    private final Context context;
    private final String myAccount;
    private final List<ChannelMessage> messages = new ArrayList<>();
    public Listener listener;
    private GameCircleTopicMessageFragment circleFragment;
    private final List<MessageList.Message> circleMessages = new ArrayList<>();

    public MessageAdapter(Context context, String myAccount) {
        this.context = context;
        // A null account is kept as an empty string so the equals call in getView has a non-null
        // receiver.
        this.myAccount = myAccount == null ? "" : myAccount;
    }

    public MessageAdapter(GameCircleTopicMessageFragment fragment) {
        // Circle mode has no own-account colouring, so null is passed and stored as an empty
        // string.
        this(fragment.getActivity(), null);
        // Set after this(...) returns; from here every method of the adapter switches to
        // circleMessages.
        this.circleFragment = fragment;
    }

    /** Adds a page of circle messages; a message already shown is not shown twice. */
    public void addMessages(List<MessageList.Message> page) {
        // The lookup runs against the growing list, so a repeat inside one page is dropped too:
        // kept ids 5 and 4 plus a page of 4, 3, 3 adds 3 once and ends as 5, 4, 3.
        for (MessageList.Message message : page) {
            boolean known = false;
            for (MessageList.Message old : circleMessages) {
                known |= old.msgId == message.msgId;
            }
            if (!known) {
                circleMessages.add(message);
            }
        }
        notifyDataSetChanged();
    }

    public void setMessages(List<ChannelMessage> list) {
        // Unlike addMessage this does not notify the list, so the rows change only when the caller
        // refreshes the adapter.
        messages.clear();
        if (list != null) {
            messages.addAll(list);
        }
    }

    public void addMessage(ChannelMessage message) {
        messages.add(message);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The position is the item id in both modes, so ids are not stable when rows are inserted.
        return circleFragment != null ? circleMessages.size() : messages.size();
    }

    @Override
    public Object getItem(int position) {
        return circleFragment != null ? circleMessages.get(position) : messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (circleFragment != null) {
            // A recycled view is reused only when it is a TextView; anything else gets a fresh
            // one.
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            final MessageList.Message circleMessage = circleMessages.get(position);
            row.setPadding(24, 24, 24, 24);
            row.setText(circleMessage.fromName + "：" + circleMessage.content + "\n" + circleMessage.circleName);
            row.setOnClickListener(v -> IntentRouter.toTopicDetail(circleFragment.getActivity(),
                    circleMessage.circleId, circleMessage.topicId, 0, 0));
            return row;
        }
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_channel_message, parent, false);
        final ChannelMessage message = messages.get(position);
        TextView sender = (TextView) view.findViewById(R.id.tv_message_sender);
        TextView text = (TextView) view.findViewById(R.id.tv_message_text);
        sender.setText(message.nickname);
        // The accent colour marks rows whose account equals the signed-in account; all others get
        // the mic-off colour.
        sender.setTextColor(context.getResources().getColor(myAccount.equals(message.account)
                ? R.color.color_accent : R.color.channel_mic_status_off));
        // A photo shows a fixed string in place of its text.
        text.setText(message.mediaType == ChannelMessage.MEDIA_PHOTO ? context.getString(R.string.channel_message_photo)
                : message.text);
        // The listener is read at tap time, so one set after the rows are bound still receives the
        // tap.
        sender.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSenderClick(message);
            }
        });
        text.setOnLongClickListener(v -> {
            // Only media type 0 is passed to the listener; any other type returns false so the
            // long press is not consumed.
            if (listener != null && message.mediaType == 0) {
                listener.onMessageLongClick(message);
                return true;
            }
            return false;
        });
        return view;
    }
}
