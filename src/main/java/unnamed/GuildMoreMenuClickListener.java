package unnamed;

import com.rennonix.ga.client.widget.base.TitleBarView;

/**
 * Click on the home bar's guild menu button: reports "RIGHT_GUILD_MORE_MENU" to the bar's TitleViewsListener.
 */
public class GuildMoreMenuClickListener extends TitleTagClickListener {

    public GuildMoreMenuClickListener(TitleBarView titleBar) {
        super(titleBar, "RIGHT_GUILD_MORE_MENU");
    }
}
