package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.model.group.interest.InterestGroupContact;
import com.rennonix.ga.model.guild.GuildGroupInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's groups: a "guild groups" section and an "interest groups" section, each under its
 * title (a section without groups is left out). A tap on a guild group opens its card, on an
 * interest group its voice room.
 */
public class ContactGroupAdapter extends RecyclerView.Adapter<ContactGroupAdapter.Holder> {

    /** A row's view. */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(View view) {
            super(view);
            text = (TextView) view.findViewById(R.id.contact_group_item_text);
        }
    }

    public final List<GuildGroupInfo> guildGroups = new ArrayList<>();
    private final List<InterestGroupContact> interestGroups = new ArrayList<>();
    /** The rows: String section titles, GuildGroupInfo and InterestGroupContact. */
    private final List<Object> items = new ArrayList<>();
    private final Context context;

    public ContactGroupAdapter(Context context) {
        this.context = context;
    }

    public void setInterestGroups(List<InterestGroupContact> groups) {
        interestGroups.clear();
        if (groups != null) {
            interestGroups.addAll(groups);
        }
        buildRows();
    }

    /** Builds the rows from the groups (the interest groups as the service last read them). */
    public void buildItems() {
        List<InterestGroupContact> latest = ServiceLocator.getInterestGroupService().getMyInterestGroupContactList();
        interestGroups.clear();
        interestGroups.addAll(latest);
        buildRows();
    }

    /** Builds the rows from the groups currently held. */
    private void buildRows() {
        items.clear();
        if (!guildGroups.isEmpty()) {
            items.add(context.getString(R.string.contact_group_guild));
            items.addAll(guildGroups);
        }
        if (!interestGroups.isEmpty()) {
            items.add(context.getString(R.string.contact_group_interest));
            items.addAll(interestGroups);
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_group_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Object item = items.get(position);
        if (item instanceof GuildGroupInfo) {
            GuildGroupInfo group = (GuildGroupInfo) item;
            holder.text.setText(group.name);
            holder.itemView.setOnClickListener(v -> CircleNavigator.openGroupMembers(v.getContext(), group.groupAccount));
        } else if (item instanceof InterestGroupContact) {
            InterestGroupContact group = (InterestGroupContact) item;
            holder.text.setText(context.getString(R.string.contact_group_interest_row, group.nickname, group.memberCount));
            holder.itemView.setOnClickListener(v -> IntentRouter.toTeamVoiceRoom(v.getContext(), group.account));
        } else {
            holder.text.setText((String) item);
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
