package unnamed;

import com.rennonix.ga.client.widget.base.TitleBarView;

/**
 * Click on the home bar's guild area: reports "LEFT_GUILD_AREA" to the bar's TitleViewsListener.
 */
public class GuildAreaClickListener extends TitleTagClickListener {

    public GuildAreaClickListener(TitleBarView titleBar) {
        super(titleBar, "LEFT_GUILD_AREA");
    }
}
