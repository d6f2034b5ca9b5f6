/*
 * Fills the room section of GuildHomeFragmentV2's view. The constructor finds the count text, add
 * button and row container under root, and setInGuild asks the channel manager for the guild's
 * rooms and hands a successful answer to setChannelList. On each room entry or exit,
 * channelEventHandler re-checks whether the add button shows; nothing here registers it for
 * events.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.GuildHomeFragmentV2;
import com.rennonix.ga.plugin.channel.ChannelInfo;
import com.rennonix.ga.service.channel.IChannelEvent;

import java.util.List;

/**
 * The older guild home's room list: the first rooms of the guild and how many it has; the entry
 * that makes rooms shows for who may manage rooms. In a guild the list is read from the server.
 */
public class ChannelListView {

    public final IChannelEvent channelEventHandler;
    private final GuildHomeFragmentV2 fragment;
    private final TextView countText;
    private final View addButton;
    private final ViewGroup listContainer;

    public ChannelListView(GuildHomeFragmentV2 fragment, View root) {
        this.fragment = fragment;
        this.countText = (TextView) root.findViewById(R.id.guild_v2_channel_count);
        this.addButton = root.findViewById(R.id.guild_v2_channel_add);
        this.listContainer = (ViewGroup) root.findViewById(R.id.guild_v2_channel_list);
        // The activity is looked up on each tap, not when the view is built.
        addButton.setOnClickListener(v -> IntentRouter.toGuildRoomList(fragment.getActivity()));
        this.channelEventHandler = new IChannelEvent() {
            @Override
            public void onEnterChannel(ChannelInfo channel) {
                updatePermission();
            }

            @Override
            public void onLeaveChannel(int channelId) {
                updatePermission();
            }
        };
    }

    private void updatePermission() {
        // Asked of the channel manager for the signed-in account on each call; nothing is cached.
        setChannelPermission(ServiceLocator.getChannelManager()
                .hasChannelPermission(ServiceLocator.get(AccountService.class).getMyAccount()));
    }

    public void setChannelPermission(boolean permitted) {
        addButton.setVisibility(permitted ? View.VISIBLE : View.GONE);
    }

    public void setChannelList(List<ChannelInfo> channels, int totalCount) {
        // The count shows totalCount, not the number of rows given: 3 rows with totalCount 12
        // still read 12.
        countText.setText(fragment.getString(R.string.guild_channel_count, totalCount));
        // Old rows go first, so each call replaces the list; an empty list hides the container.
        listContainer.removeAllViews();
        listContainer.setVisibility(channels.isEmpty() ? View.GONE : View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(listContainer.getContext());
        for (ChannelInfo info : channels) {
            // attachToRoot is false because addView below attaches the row; the container still
            // supplies its layout params.
            View row = inflater.inflate(R.layout.item_channel_overview, listContainer, false);
            ((TextView) row.findViewById(R.id.channel_item_name)).setText(info.getChannelName());
            ((TextView) row.findViewById(R.id.channel_item_member_count)).setText(String.valueOf(info.getMemberCount()));
            row.findViewById(R.id.channel_item_lock).setVisibility(info.hasPassword ? View.VISIBLE : View.GONE);
            listContainer.addView(row);
        }
    }

    /** In a guild the rooms are read from the server (at most every few seconds) and shown. */
    public void setInGuild(boolean inGuild) {
        if (inGuild) {
            // With inGuild false nothing is requested or cleared, so earlier rows stay.
            ServiceLocator.getChannelManager().requestChannelListWithFrequency(2, new ShareCallback(fragment) {
                @Override
                public void onResult(int code, String message, Object... data) {
                    // A failed answer keeps the rows already shown.
                    if (code == 0) {
                        setChannelList(ServiceLocator.getChannelManager().getGuildHomePageChannelList(),
                                ServiceLocator.getChannelManager().getAllChannelCount());
                    }
                }
            });
        }
    }
}
