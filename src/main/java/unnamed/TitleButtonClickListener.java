package unnamed;

import android.view.View;

import com.rennonix.ga.client.widget.base.TitleBarView;

/**
 * Click on a button that TitleBarView built from a TitleBarButton: tells the button's own listener
 * the button's tag. A button without a listener does nothing.
 */
public class TitleButtonClickListener implements View.OnClickListener {

    protected final TitleBarView titleBar;
    protected final TitleBarButton button;

    public TitleButtonClickListener(TitleBarView titleBar, TitleBarButton button) {
        this.titleBar = titleBar;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        if (button.listener != null) {
            button.listener.onTitleViewClick(button.tag);
        }
    }
}
