package unnamed;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.rennonix.ga.R;

/**
 * The title bar of the game circle's plain screens: back on the left (clickView), the title, and
 * a right action, over the screen's content; its colour can follow the screen.
 */
public class ExpandTitleBar extends ActivityTitleBar {

    public final View clickView;
    public final View rightAction;

    public ExpandTitleBar(AppCompatActivity activity) {
        super(activity, R.layout.expand_title_bar);
        clickView = barView.findViewById(R.id.expand_title_back);
        rightAction = barView.findViewById(R.id.expand_title_right);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitleResource(int resId) {
        titleView.setText(resId);
    }

    public void setBarColor(int color) {
        barView.setBackgroundColor(color);
    }
}
