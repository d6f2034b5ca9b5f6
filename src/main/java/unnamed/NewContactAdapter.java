/*
 * Keeps its own copy of the requests and draws each row from it. The accept button and a long
 * press both go through answer, which sends the reply and only toasts the result; the rows change
 * only when setData is called again.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.contact.NewContactActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The friend requests on the new-contacts page: who sent each, its message, and an "accept"
 * button that answers it.
 */
public class NewContactAdapter extends BaseAdapter {

    private final NewContactActivity activity;
    /**
     * setData copies into this list, so later changes to the caller's list show only after the
     * next setData.
     */
    private final List<NewContactItem> items = new ArrayList<>();

    public NewContactAdapter(NewContactActivity activity) {
        this.activity = activity;
    }

    public void setData(List<NewContactItem> data) {
        items.clear();
        // A null list empties the rows instead of failing.
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public NewContactItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids do not follow a request across setData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_new_item, parent, false);
        NewContactItem item = getItem(position);
        ((TextView) view.findViewById(R.id.contact_new_item_name)).setText(item.getDisplayName());
        ((TextView) view.findViewById(R.id.contact_new_item_message)).setText(item.message);
        Button accept = (Button) view.findViewById(R.id.contact_new_item_accept);
        // The listener is set on every bind so that a recycled row answers the item it now shows,
        // not the one it first showed.
        accept.setOnClickListener(v -> answer(item, true));
        return view;
    }

    /** Answers the request: accepted makes a friend; refused drops it. The list follows the server. */
    public void answer(NewContactItem item, boolean accept) {
        ServiceLocator.getContactService().verifyContact(item.account, accept, "", new ShareCallback(activity) {
            @Override
            public void onResult(int code, String message, Object... data) {
                // A non-zero code shows the server's message; on 0 the text depends on whether the
                // request was accepted or refused.
                ToastUtil.showToast(activity, code != 0 ? message : accept ? "已添加为好友" : "已忽略");
            }
        });
    }
}
