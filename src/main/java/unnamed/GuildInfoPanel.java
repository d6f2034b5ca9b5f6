/*
 * Builds the lines of the guild home's info list. The constructor first fills the adapter from a
 * list kept in TempDataStore under the user's account. refresh then replaces those lines with ones
 * built from the guild manager's details for guildId. Both event handlers call refresh, so
 * extra-info and numbers changes redraw the list.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.GuildHomeFragmentV2;
import com.rennonix.ga.client.widget.base.PlainListView;
import com.rennonix.ga.model.guild.GuildDetailInfo;
import com.rennonix.ga.service.guild.IGuildEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * The older guild home's info list: the guild's description, its notice and its counts, one
 * line each. The lines last shown to the account are shown until the guild's details are known.
 */
public class GuildInfoPanel {

    public PlainListView listView;
    public final Adapter adapter = new Adapter();
    /**
     * Method references bind each event to this panel's refresh.
     */
    public final IGuildEvent.MyGuildExtraInfoChangeEvent infoEventHandler = this::refresh;
    public final IGuildEvent.MyGuildNumbersChangeEvent listEventHandler = this::refresh;
    private final GuildHomeFragmentV2 fragment;
    private final long guildId;

    @SuppressWarnings("unchecked")
    public GuildInfoPanel(GuildHomeFragmentV2 fragment, View root, long guildId) {
        this.fragment = fragment;
        this.guildId = guildId;
        this.listView = (PlainListView) root.findViewById(R.id.guild_v2_info_list);
        // Looked up by the account with ArrayList as the type; the unchecked cast below assumes
        // the kept list holds strings.
        Object kept = TempDataStore.get(ServiceLocator.get(AccountService.class).getMyAccount(), ArrayList.class);
        if (kept != null) {
            adapter.items.addAll((List<String>) kept);
        }
        listView.setAdapter(adapter);
    }

    public void refresh() {
        GuildDetailInfo info = ServiceLocator.getGuildManager().getGuildInfo(guildId);
        // Without details nothing is cleared, so the kept or earlier lines stay on screen.
        if (info == null) {
            return;
        }
        adapter.items.clear();
        if (!TextUtils.isEmpty(info.desc)) {
            adapter.items.add(fragment.getString(R.string.guild_v2_info_desc, info.desc));
        }
        if (info.notice != null) {
            adapter.items.add(fragment.getString(R.string.guild_v2_info_notice, info.notice.title));
        }
        // The counts line is always added, while the description and notice lines appear only when
        // present. The list therefore has one to three lines, e.g. a guild with no description and
        // no notice shows just the counts.
        adapter.items.add(fragment.getString(R.string.guild_v2_info_counts, info.memberCount, info.giftCount,
                info.gameCount, info.checkInCount));
        adapter.notifyDataSetChanged();
    }

    public static class Adapter extends BaseAdapter {

        public final ArrayList<String> items = new ArrayList<>();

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
            // Ids are positions, so they shift whenever refresh rebuilds the lines.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is reused only if it is a TextView; otherwise a new plain TextView
            // is made.
            TextView line = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            line.setText(items.get(position));
            return line;
        }
    }
}
