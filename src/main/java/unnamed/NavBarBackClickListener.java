package unnamed;

import com.rennonix.ga.client.widget.base.TitleBarView;

/**
 * Click on the nav-bar back arrow: reports "LEFT_NAVBAR_BACK" to the bar's TitleViewsListener.
 */
public class NavBarBackClickListener extends TitleTagClickListener {

    public NavBarBackClickListener(TitleBarView titleBar) {
        super(titleBar, "LEFT_NAVBAR_BACK");
    }
}
