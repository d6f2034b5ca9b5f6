package unnamed;

import android.view.View;

import com.rennonix.ga.client.user.detail.UserDetailFragment;

/**
 * The bar at the bottom of a user's page: a friend is written to; a user whose friend request is
 * waiting is accepted; anyone else is sent a friend request. One's own page has no bar.
 */
public class HeaderActionListener implements View.OnClickListener {

    private final UserDetailFragment fragment;

    public HeaderActionListener(UserDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ContactDetail contact = UserDetailFragment.getContactInfo(fragment);
        if (contact == null) {
            return;
        }
        if (contact.friend) {
            IntentRouter.toChat(fragment.getContext(), contact.account);
        } else if (hasRequestFrom(contact.account)) {
            UserDetailFragment.verifyContact(fragment);
        } else {
            UserDetailFragment.showAddContactDialog(fragment);
        }
    }

    private static boolean hasRequestFrom(String account) {
        for (NewContactItem item : ServiceLocator.getContactManager().getNewContacts()) {
            if (account.equals(item.account)) {
                return true;
            }
        }
        return false;
    }

    /** Shows the bar with the action that a tap takes (none on one's own page). */
    public static void bindBar(UserDetailFragment fragment) {
        ContactDetail contact = UserDetailFragment.getContactInfo(fragment);
        boolean own = UserDetailFragment.getAccount(fragment).equals(ServiceLocator.getAccountManager().getMyAccount());
        UserDetailFragment.getAddContactBar(fragment).setVisibility(contact == null || own ? View.GONE : View.VISIBLE);
        if (contact != null) {
            UserDetailFragment.getAddContactText(fragment).setText(contact.friend ? "发消息"
                    : hasRequestFrom(contact.account) ? "通过验证" : "加为好友");
        }
    }
}
