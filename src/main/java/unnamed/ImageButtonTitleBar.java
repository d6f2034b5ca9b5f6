package unnamed;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.rennonix.ga.R;

/**
 * Title bar with an image button on the left (R.id.text, a back arrow) and the title.
 */
public class ImageButtonTitleBar extends ActivityTitleBar {

    public ImageButtonTitleBar(AppCompatActivity activity) {
        super(activity, R.layout.image_button_title_bar);
    }

    /** Sets the click listener of the bar's image button with the given id. */
    public void setImageButton(int viewId, View.OnClickListener listener) {
        barView.findViewById(viewId).setOnClickListener(listener);
    }
}
