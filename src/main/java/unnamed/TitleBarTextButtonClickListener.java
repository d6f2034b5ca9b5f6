package unnamed;

import com.rennonix.ga.client.widget.base.TitleBarView;

/**
 * Click on a padded text button of a TitleBarView: reports the button's tag to its listener.
 */
public class TitleBarTextButtonClickListener extends TitleButtonClickListener {

    public TitleBarTextButtonClickListener(TitleBarView titleBar, TitleBarButton button) {
        super(titleBar, button);
    }
}
