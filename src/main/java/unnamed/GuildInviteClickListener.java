package unnamed;

import com.rennonix.ga.client.widget.base.TitleBarView;

/**
 * Click on the home bar's guild invite button: reports "RIGHT_GUILD_INVITE" to the bar's TitleViewsListener.
 */
public class GuildInviteClickListener extends TitleTagClickListener {

    public GuildInviteClickListener(TitleBarView titleBar) {
        super(titleBar, "RIGHT_GUILD_INVITE");
    }
}
