package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.GuildHomeFragmentV2;
import com.rennonix.ga.model.guild.GuildDetailInfo;

/**
 * The older guild home's header: the guild's name, id and members, the marker of unseen news,
 * the banner with the guild's manifesto, and the controller of the room the user is in.
 */
public class GuildHomeController {

    public final String tag = "GuildHomeController";
    public final ChannelPanelController channelController;
    public final BannerView bannerView;
    private final GuildHomeFragmentV2 fragment;
    private final long guildId;
    private final TextView nameText;
    private final TextView idText;
    private final View unreadTip;

    public GuildHomeController(GuildHomeFragmentV2 fragment, View root, long guildId) {
        this.fragment = fragment;
        this.guildId = guildId;
        this.nameText = (TextView) root.findViewById(R.id.guild_v2_name);
        this.idText = (TextView) root.findViewById(R.id.guild_v2_id);
        this.unreadTip = root.findViewById(R.id.guild_v2_unread);
        this.channelController = new ChannelPanelController(fragment, root, guildId);
        this.bannerView = new BannerView((TextView) root.findViewById(R.id.guild_v2_banner));
    }

    /** Asks the server for the guild's details while none are known; the answer is shown. */
    public void checkGuildInfo() {
        if (ServiceLocator.getGuildManager().getGuildInfo(guildId) == null) {
            ServiceLocator.getGuildManager().requestGuildInfo(guildId, new ShareCallback(fragment) {
                @Override
                public void onResult(int code, String message, Object... data) {
                    refreshGuildInfo();
                }
            });
        }
    }

    /** Shows the guild's name, id and members as known, and the marker while news is unseen. */
    public void refreshGuildInfo() {
        GuildDetailInfo info = ServiceLocator.getGuildManager().getGuildInfo(guildId);
        if (info != null) {
            nameText.setText(info.guildName);
            idText.setText(fragment.getString(R.string.guild_home_id, info.guildDisplayId, info.memberCount));
        }
        unreadTip.setVisibility(ServiceLocator.getGuildManager().getMyGuildUnread().isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** The banner: the guild's manifesto, hidden while it has none; a paused banner keeps what it shows. */
    public static class BannerView {

        private final TextView text;
        private boolean paused;

        BannerView(TextView text) {
            this.text = text;
        }

        public void setPaused(boolean paused) {
            this.paused = paused;
        }

        public void refresh() {
            if (paused) {
                return;
            }
            GuildDetailInfo guild = ServiceLocator.getGuildManager().getMyGuildInfo();
            boolean empty = guild == null || TextUtils.isEmpty(guild.manifesto);
            text.setVisibility(empty ? View.GONE : View.VISIBLE);
            text.setText(empty ? "" : guild.manifesto);
        }
    }
}
