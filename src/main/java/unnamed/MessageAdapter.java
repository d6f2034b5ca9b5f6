package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennonix.ga.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's message list: sender and text each (the user's own in the accent colour); taps on
 * a sender and long presses on a text go to the listener.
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

    public MessageAdapter(Context context, String myAccount) {
        this.context = context;
        this.myAccount = myAccount == null ? "" : myAccount;
    }

    public void setMessages(List<ChannelMessage> list) {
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
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_channel_message, parent, false);
        final ChannelMessage message = messages.get(position);
        TextView sender = (TextView) view.findViewById(R.id.tv_message_sender);
        TextView text = (TextView) view.findViewById(R.id.tv_message_text);
        sender.setText(message.nickname);
        sender.setTextColor(context.getResources().getColor(myAccount.equals(message.account)
                ? R.color.color_accent : R.color.channel_mic_status_off));
        text.setText(message.mediaType == ChannelMessage.MEDIA_PHOTO ? context.getString(R.string.channel_message_photo)
                : message.text);
        sender.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSenderClick(message);
            }
        });
        text.setOnLongClickListener(v -> {
            if (listener != null && message.mediaType == 0) {
                listener.onMessageLongClick(message);
                return true;
            }
            return false;
        });
        return view;
    }
}
