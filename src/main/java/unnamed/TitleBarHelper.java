package unnamed;

import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.rennonix.ga.R;

/**
 * A plain title bar over a screen's content: back on the left (shown unless asked otherwise),
 * the title, and a right text button that shows only with a text.
 */
public class TitleBarHelper extends ActivityTitleBar {

    public final TextView backButton;
    public final TextView rightButton;

    public TitleBarHelper(AppCompatActivity activity) {
        this(activity, true);
    }

    public TitleBarHelper(final AppCompatActivity activity, boolean showBack) {
        super(activity, R.layout.expand_title_bar);
        backButton = (TextView) barView.findViewById(R.id.expand_title_back);
        rightButton = (TextView) barView.findViewById(R.id.expand_title_right);
        backButton.setVisibility(showBack ? View.VISIBLE : View.GONE);
        backButton.setOnClickListener(new ExpandTitleClickListener(activity));
        rightButton.setVisibility(View.GONE);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setTitleRes(int resId) {
        setTitle(resId);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /** The right button with this text and listener; an empty text hides it. */
    public void setRightButton(String text, View.OnClickListener listener) {
        rightButton.setText(text);
        rightButton.setOnClickListener(listener);
        rightButton.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
