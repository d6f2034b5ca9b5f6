package unnamed;

import com.rennonix.ga.client.contact.SearchContactFragment;

import java.util.List;

/**
 * The account search's answer: the page may search again; the user found opens, no user or a
 * refusal is told.
 */
public class SearchAccountCallback extends ShareCallback {

    private final SearchContactFragment fragment;
    private final int mode;
    private final String account;

    public SearchAccountCallback(Object owner, SearchContactFragment fragment, int mode, String account) {
        super(owner);
        this.fragment = fragment;
        this.mode = mode;
        this.account = account;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        SearchContactFragment.resetSearching(fragment);
        if (code != 0) {
            ToastUtil.show(fragment.getContext(), message);
        } else if (((List<?>) data[0]).isEmpty()) {
            ToastUtil.show(fragment.getContext(), "没有找到TT账号为" + account + "的用户");
        } else {
            SearchContactFragment.handleSearchResult(fragment, data);
        }
    }
}
