package unnamed;

import com.rennonix.ga.client.widget.base.TitleBarView;

/**
 * Click on the home bar's pop-up anchor: reports the anchor's tag to the bar's
 * TitleViewsListener, which opens its pop-up menu there.
 */
public class PopAnchorClickListener extends TitleTagClickListener {

    public PopAnchorClickListener(TitleBarView titleBar, String tag) {
        super(titleBar, tag);
    }
}
