package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.album.DoubleStateTitleBarActivity;

/**
 * The views of a double-state title bar: the first menu (back, title, an image button on the
 * right) and the second menu (cancel, a text button on the right). Back runs the activity's back
 * listener, else goes back; cancel runs its cancel listener, else returns to the first menu.
 */
public class TitleBarViews extends ActivityTitleBar {

    public final View firstMenuLayout;
    public final View secondMenuLayout;
    public final TextView titleText;
    public final ImageButton rightFirstButton;
    public final View rightFirstContainer;
    public final TextView rightSecondButton;

    public TitleBarViews(android.support.v7.app.AppCompatActivity context, final DoubleStateTitleBarActivity activity) {
        super(context, R.layout.double_state_title_bar);
        firstMenuLayout = barView.findViewById(R.id.title_bar_first_menu);
        secondMenuLayout = barView.findViewById(R.id.title_bar_second_menu);
        titleText = titleView;
        rightFirstButton = (ImageButton) barView.findViewById(R.id.title_bar_right_first);
        rightFirstContainer = barView.findViewById(R.id.title_bar_right_first_container);
        rightSecondButton = (TextView) barView.findViewById(R.id.title_bar_right_second);
        barView.findViewById(R.id.title_bar_back).setOnClickListener(v -> {
            if (activity.backButtonListener != null) {
                activity.backButtonListener.onClick(v);
            } else {
                activity.onBackPressed();
            }
        });
        barView.findViewById(R.id.title_bar_cancel).setOnClickListener(v -> {
            if (activity.cancelButtonListener != null) {
                activity.cancelButtonListener.onClick(v);
            } else {
                activity.switchToFirstMenu();
            }
        });
    }
}
