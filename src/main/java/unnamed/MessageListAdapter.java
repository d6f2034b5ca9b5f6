/*
 * Reads the rows from the fragment through messages() on every call instead of keeping a copy, so
 * the count and views follow that list directly. The base messages() casts the fragment to
 * MainPageGameCirclesMessageFragment. A subclass built through the protected constructor with
 * another fragment type gets a ClassCastException unless it overrides messages().
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennonix.ga.client.gamecircles.MainPageGameCirclesMessageFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The official game-circle messages of the main page, oldest first: time and text.
 */
public class MessageListAdapter extends BaseAdapter {

    private final android.support.v4.app.Fragment fragment;
    /** Sources of the rows' event handlers, dropped with the list's view. */
    public final List<EventSource> eventSources = new ArrayList<>();

    public MessageListAdapter(MainPageGameCirclesMessageFragment fragment) {
        this.fragment = fragment;
    }

    protected MessageListAdapter(android.support.v4.app.Fragment fragment) {
        this.fragment = fragment;
    }

    /** The messages the rows show. */
    @SuppressWarnings("unchecked")
    protected List<ChatMessage> messages() {
        // The list returned is the fragment's own, so rows change whenever that list changes.
        return MainPageGameCirclesMessageFragment.getMessageList((MainPageGameCirclesMessageFragment) fragment);
    }

    @Override
    public int getCount() {
        return messages().size();
    }

    @Override
    public ChatMessage getItem(int position) {
        return messages().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The message id is used, so a row keeps its id when others move.
        return getItem(position).msgId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a TextView.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(fragment.getActivity());
        ChatMessage message = getItem(position);
        view.setPadding(24, 24, 24, 24);
        // time is in seconds and is multiplied as a long: 3,000,000 s gives 3,000,000,000 ms,
        // beyond int's range.
        view.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(message.time * 1000L))
                + "\n" + message.content);
        return view;
    }
}
