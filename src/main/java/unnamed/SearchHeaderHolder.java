package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rennonix.ga.R;

/**
 * The friends list's first header: a search bar that opens the contact search, the number of
 * friends, and a loading view shown until the list has come.
 */
public class SearchHeaderHolder {

    public final View rootView;
    public final View loadingView;
    private final TextView countView;

    public SearchHeaderHolder(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.contact_search_header, null);
        loadingView = rootView.findViewById(R.id.contact_search_loading);
        countView = (TextView) rootView.findViewById(R.id.contact_search_count);
        rootView.findViewById(R.id.contact_search_bar).setOnClickListener(v -> IntentRouter.openSearch(v.getContext()));
    }

    /** Shows the number of friends as last read. */
    public void refresh() {
        countView.setText(rootView.getContext().getString(R.string.contact_friend_count,
                ServiceLocator.getContactService().getContacts().size()));
    }
}
