package unnamed;

import com.rennonix.ga.client.user.detail.UserDetailFragment;
import com.rennonix.ga.service.util.GenericContactEvent$ContactChange;

/**
 * A change to the page's user (a remark, a block, a friendship) shows at once.
 */
public class ContactChangeHandler implements GenericContactEvent$ContactChange {

    private final UserDetailFragment fragment;

    public ContactChangeHandler(UserDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onContactChanged(String account) {
        if (fragment.getView() != null && account != null && account.equals(UserDetailFragment.getAccount(fragment))) {
            UserDetailFragment.triggerRefreshAll(fragment);
            HeaderActionListener.bindBar(fragment);
        }
    }
}
