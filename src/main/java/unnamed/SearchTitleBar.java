package unnamed;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.rennonix.ga.R;

/**
 * Title bar holding a search box. A tap on the box is the bar's menu entry 0; the right button
 * and the downloading tip show when the page asks for them.
 */
public class SearchTitleBar extends TabBarBase {

    protected final TextView searchView;

    public SearchTitleBar(FragmentActivity activity) {
        super(activity, R.layout.search_title_bar);
        this.searchView = (TextView) view.findViewById(R.id.search_bar_input);
        searchView.setOnClickListener(v -> dispatchMenuItemClick(0, new MenuItem(), v));
    }

    public void setSearchHint(CharSequence hint) {
        searchView.setHint(hint);
    }

    public void showRightButton() {
        view.findViewById(R.id.search_bar_right_button).setVisibility(View.VISIBLE);
    }

    public void setOnRightButtonClickListener(View.OnClickListener listener) {
        view.findViewById(R.id.search_bar_right_button).setOnClickListener(listener);
    }

    public void showDownloadingTip() {
        view.findViewById(R.id.search_bar_downloading_tip).setVisibility(View.VISIBLE);
    }

    public void hideDownloadingTip() {
        view.findViewById(R.id.search_bar_downloading_tip).setVisibility(View.GONE);
    }
}
