package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.contact.GroupContactActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The group contacts page's rows: the groups kept among the contacts, then the guild groups, each
 * section under its name (a section without groups is left out).
 */
public class GroupContactAdapter extends BaseAdapter {

    private final GroupContactActivity activity;
    /** The rows: String section names and the ContactItems of each section. */
    private final List<Object> items = new ArrayList<>();

    public GroupContactAdapter(GroupContactActivity activity, byte unused) {
        this.activity = activity;
    }

    /** Builds the rows again from the page's sections; answers the number of groups. */
    public int refresh() {
        items.clear();
        int count = 0;
        for (String name : new String[]{activity.contactsGroupName, activity.guildGroupName}) {
            List<? extends ContactItem> groups = name == null ? null : activity.groupContactsMap.get(name);
            if (groups != null && !groups.isEmpty()) {
                items.add(name);
                items.addAll(groups);
                count += groups.size();
            }
        }
        notifyDataSetChanged();
        return count;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return items.get(position) instanceof ContactItem;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_group_item, parent, false);
        Object item = items.get(position);
        ((TextView) view.findViewById(R.id.contact_group_item_text))
                .setText(item instanceof ContactItem ? ((ContactItem) item).getDisplayName() : (String) item);
        return view;
    }
}
