package unnamed;

import com.rennonix.ga.client.widget.base.TitleBarView;

/**
 * Click on the centered title: reports "CENTER_TEXT" to the bar's TitleViewsListener.
 */
public class CenterTextClickListener extends TitleTagClickListener {

    public CenterTextClickListener(TitleBarView titleBar) {
        super(titleBar, "CENTER_TEXT");
    }
}
