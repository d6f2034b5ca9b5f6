package unnamed;

import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.group.MyGroupCardFragment;

/**
 * Taps on a member's group card: chat opens the chat with him, add asks to add him as a contact,
 * the action button asks whether to remove him from the group, invite opens his page (where he is
 * invited), the avatar opens his page.
 */
public class GroupCardClickListener implements View.OnClickListener {

    private final MyGroupCardFragment fragment;

    public GroupCardClickListener(MyGroupCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.chatButton) {
            IntentRouter.toChat(v.getContext(), fragment.userAccount);
        } else if (id == R.id.addContactButton) {
            ServiceLocator.getContactManager().addContact(fragment.userAccount, "", new ShareCallback(fragment) {
                @Override
                public void onResult(int code, String message, Object... data) {
                    if (fragment.getActivity() != null) {
                        ToastUtil.showToast(fragment.getActivity(), code == 0
                                ? fragment.getString(R.string.guild_group_contact_request_sent) : message);
                    }
                }
            });
        } else if (id == R.id.actionButton) {
            MyGroupCardFragment.showRemoveMemberDialog(fragment);
        } else {
            CircleNavigator.openMemberInfo(v.getContext(), fragment.userAccount);
        }
    }
}
