package unnamed;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.rennonix.ga.R;

/**
 * Title bar with a text button on the left (R.id.text_button, "返回") and the title.
 */
public class SimpleTextTitleBar extends ActivityTitleBar {

    public SimpleTextTitleBar(AppCompatActivity activity) {
        super(activity, R.layout.simple_text_title_bar);
    }

    /** Sets the click listener of the bar's text button with the given id. */
    public void setTextButton(int viewId, View.OnClickListener listener) {
        barView.findViewById(viewId).setOnClickListener(listener);
    }
}
