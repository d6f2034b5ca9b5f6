/*
 * Shows the activity's members that have a download record, narrowed by a name filter, and opens a
 * member's page on a tap. The activity supplies memberInfos and fills downloadInfoMap by uid.
 * refresh rebuilds the shown list from both, updates the footer count and notifies the list.
 * getView then reads each row's record from the same map.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.game.GuildGameMemberDownloadListActivity;
import com.rennonix.ga.model.game.GuildMemberGameDownloadInfo;
import com.rennonix.ga.model.guild.GuildMemberInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Rows of the members who downloaded the guild's games: nickname, how many games and when last,
 * filtered by the name typed; a tap opens the member's page.
 */
public class MemberDownloadAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    /**
     * Keyed by uid. refresh shows only members that have an entry here, so getView's lookup always
     * finds one.
     */
    public final Map<Integer, GuildMemberGameDownloadInfo> downloadInfoMap = new LinkedHashMap<>();
    private final GuildGameMemberDownloadListActivity activity;
    private final List<GuildMemberInfo> shown = new ArrayList<>();
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private String filter = "";

    public MemberDownloadAdapter(GuildGameMemberDownloadListActivity activity) {
        this.activity = activity;
    }

    /** Shows the members whose nickname holds the text (all for an empty one). */
    public void setFilter(String text) {
        // A null becomes empty and the text is trimmed, so typing only spaces shows every member
        // again.
        filter = text == null ? "" : text.trim();
        refresh();
    }

    /** Shows the activity's members again (after they or the filter changed); the footer counts them. */
    public void refresh() {
        shown.clear();
        for (GuildMemberInfo member : activity.memberInfos) {
            // contains is case-sensitive and matches anywhere in the name: the filter "li" keeps
            // "Ali" but not "ALI".
            if (downloadInfoMap.containsKey(member.uid) && (filter.isEmpty() || (member.name != null && member.name.contains(filter)))) {
                shown.add(member);
            }
        }
        // The footer may not be set up yet; the list is notified either way.
        if (activity.footerText != null) {
            activity.footerText.setText(activity.getString(R.string.member_download_total, shown.size()));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public GuildMemberInfo getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return shown.get(position).uid;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.item_member_download, parent, false);
        GuildMemberInfo member = getItem(position);
        // lastDownloadTime is in seconds, so it is multiplied by 1000 to get the milliseconds Date
        // expects, then formatted as year-month-day.
        GuildMemberGameDownloadInfo info = downloadInfoMap.get(member.uid);
        ((TextView) view.findViewById(R.id.member_download_name)).setText(member.name);
        ((TextView) view.findViewById(R.id.member_download_info)).setText(activity.getString(R.string.member_download_info,
                info.downloadCount, format.format(new Date(info.lastDownloadTime * 1000L))));
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position at or past the shown count is ignored rather than read from the list.
        if (position < shown.size()) {
            CircleNavigator.openMemberInfo(activity, shown.get(position).account);
        }
    }
}
