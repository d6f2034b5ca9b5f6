package unnamed;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.rennonix.ga.R;

/**
 * Title bar holding a search box.
 */
public class SearchTitleBar extends TabBarBase {

    protected final TextView searchView;

    public SearchTitleBar(FragmentActivity activity) {
        super(activity, R.layout.search_title_bar);
        this.searchView = (TextView) view.findViewById(R.id.search_bar_input);
    }
}
