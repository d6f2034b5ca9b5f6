/*
 * Keeps its own copy of a game's interest groups and shows each as a single TextView row.
 * setGroupList replaces every row and redraws the whole list.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennonix.ga.client.gamecircles.detail.interest.group.InterestGroupFragment;
import com.rennonix.ga.model.group.interest.InterestGroupResult;

import java.util.ArrayList;
import java.util.List;

/**
 * A game's interest groups: name, city, members, and "已加入" for the user's own.
 */
public class GroupListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final InterestGroupFragment fragment;
    /**
     * Filled only by setGroupList. getGroupList returns this same list, so changes made through it
     * show after the next notify.
     */
    private final List<InterestGroupResult> groups = new ArrayList<>();

    public GroupListAdapter(InterestGroupFragment fragment) {
        this.fragment = fragment;
    }

    public void setGroupList(List<InterestGroupResult> list) {
        groups.clear();
        // A null list leaves the adapter empty instead of failing.
        if (list != null) {
            groups.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<InterestGroupResult> getGroupList() {
        return groups;
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are built in code, not from a layout: full width, wrapped height, 24 pixels of
        // padding on each side.
        TextView view = new TextView(parent.getContext());
        view.setPadding(24, 24, 24, 24);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Anonymous subclass, because RecyclerView.ViewHolder is abstract and this row needs no
        // fields.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // For example, name A, city B, 12 members and joined give "A  B  12人  已加入".
        InterestGroupResult group = groups.get(position);
        ((TextView) holder.itemView).setText(group.name + "  " + group.city + "  " + group.memberCount + "人"
                + (group.joined ? "  已加入" : ""));
    }
}
