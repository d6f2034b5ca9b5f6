package unnamed;

import com.rennonix.ga.client.contact.SearchContactFragment;
import com.rennonix.ga.client.widget.base.SearchBarView;

/** The add-contact page's search: a typed TT account is looked up; an empty one is asked for. */
public class ContactSearchListener implements SearchBarView.OnSearchListener {

    private final SearchContactFragment fragment;

    public ContactSearchListener(SearchContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSearch(String keyword) {
        String account = keyword.trim();
        if (account.isEmpty()) {
            ToastUtil.show(fragment.getContext(), "请输入TT账号");
            return;
        }
        SearchContactFragment.searchAccount(fragment, SearchContactFragment.getSearchMode(fragment), account);
    }
}
