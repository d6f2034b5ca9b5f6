package unnamed;

import com.rennonix.ga.client.widget.base.TitleBarView;

/**
 * Click on an icon button of a TitleBarView: reports the button's tag to its listener.
 */
public class TitleBarIconClickListener extends TitleButtonClickListener {

    public TitleBarIconClickListener(TitleBarView titleBar, TitleBarButton button) {
        super(titleBar, button);
    }
}
