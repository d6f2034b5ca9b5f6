package unnamed;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.rennonix.ga.R;

/**
 * Title bar whose clickable part, view, is the back area on the left (arrow and title).
 */
public class CustomTitleBar extends ActivityTitleBar {

    public final View view;

    public CustomTitleBar(AppCompatActivity activity) {
        super(activity, R.layout.custom_title_bar);
        this.view = barView.findViewById(R.id.custom_title_back);
    }
}
