package unnamed;

import com.rennonix.ga.client.widget.base.TitleBarView;

/**
 * Click on the home bar's game tab area: reports "GAME_TAB_AREA" to the bar's TitleViewsListener.
 */
public class GameTabClickListener extends TitleTagClickListener {

    public GameTabClickListener(TitleBarView titleBar) {
        super(titleBar, "GAME_TAB_AREA");
    }
}
