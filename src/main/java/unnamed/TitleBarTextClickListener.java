package unnamed;

import com.rennonix.ga.client.widget.base.TitleBarView;

/**
 * Click on a full-height text button of a TitleBarView: reports the button's tag to its listener.
 */
public class TitleBarTextClickListener extends TitleButtonClickListener {

    public TitleBarTextClickListener(TitleBarView titleBar, TitleBarButton button) {
        super(titleBar, button);
    }
}
