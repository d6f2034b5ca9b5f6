package unnamed;

import android.view.View;

import com.rennonix.ga.client.widget.base.TitleBarView;

/**
 * Click on one of a TitleBarView's fixed views: tells the bar's TitleViewsListener (as set at
 * click time) the view's tag. Nothing happens while the bar has no listener.
 */
public class TitleTagClickListener implements View.OnClickListener {

    private final TitleBarView titleBar;
    private final String tag;

    public TitleTagClickListener(TitleBarView titleBar, String tag) {
        this.titleBar = titleBar;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        TitleViewsListener listener = titleBar.titleViewsListener;
        if (listener != null) {
            listener.onTitleViewClick(tag);
        }
    }
}
