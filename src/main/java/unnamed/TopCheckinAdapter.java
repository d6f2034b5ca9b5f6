/*
 * A BaseAdapter over the public topCheckinList, which callers fill or replace directly and must
 * then notify. getView reuses convertView when one is given and inflates a new row otherwise. Item
 * ids are plain positions.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.overview.CheckInOverViewFragment;
import com.rennonix.ga.model.guild.GuildMemberInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the guild's top check-ins: rank, nickname and days checked in.
 */
public class TopCheckinAdapter extends BaseAdapter {

    public List<GuildMemberInfo> topCheckinList = new ArrayList<>();
    private final CheckInOverViewFragment fragment;

    public TopCheckinAdapter(CheckInOverViewFragment fragment, byte unused) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return topCheckinList.size();
    }

    @Override
    public GuildMemberInfo getItem(int position) {
        return topCheckinList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_top_checkin, parent, false);
        // The rank is the position plus one, so position 0 shows 1 and position 4 shows 5; the
        // list's order is the ranking. The day count goes through the guild_check_days format
        // string with checkinDays as its argument. A row is recycled, so every field is set again
        // on each call.
        GuildMemberInfo member = getItem(position);
        ((TextView) view.findViewById(R.id.top_checkin_rank)).setText(String.valueOf(position + 1));
        ((TextView) view.findViewById(R.id.top_checkin_name)).setText(member.name);
        ((TextView) view.findViewById(R.id.top_checkin_days)).setText(
                parent.getContext().getString(R.string.guild_check_days, member.checkinDays));
        return view;
    }
}
