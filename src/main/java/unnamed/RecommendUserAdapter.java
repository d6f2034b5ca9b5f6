/*
 * Adapts a list of UserBriefInfo to rows that show the nickname and an add button, which opens the
 * search fragment's add-friend dialog for that user's account. userList is public and set from
 * outside; while it is null the list shows no rows.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.contact.SearchContactFragment;

import java.util.List;

/** The recommended users (List of UserBriefInfo): each with its add button. */
public class RecommendUserAdapter extends BaseAdapter {

    /**
     * The list is untyped: getItem casts each element to UserBriefInfo, so an element of any other
     * type throws ClassCastException when its row is drawn.
     */
    public List userList;
    private final SearchContactFragment fragment;

    public RecommendUserAdapter(SearchContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return userList == null ? 0 : userList.size();
    }

    @Override
    public UserBriefInfo getItem(int position) {
        return (UserBriefInfo) userList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so an id follows the position, not the user, when userList
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when there is one; otherwise inflates contact_recommend_item.
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_recommend_item, parent, false);
        final UserBriefInfo user = getItem(position);
        ((TextView) view.findViewById(R.id.contact_recommend_name)).setText(user.nickname);
        // The listener is set again on each bind, so a recycled row's button adds the user it now
        // shows, captured in the final local.
        view.findViewById(R.id.contact_recommend_add).setOnClickListener(
                v -> SearchContactFragment.showAddFriendDialog(fragment, user.account));
        return view;
    }
}
