/*
 * Turns the message page's float menu choice into a screen: 1 opens adding a friend, 2 opens a
 * temporary group chat, and any other value does nothing.
 */
package unnamed;

import com.rennonix.ga.client.message.MessageMainFragment;

/**
 * The message page's float menu choices: adding a friend, or starting a group chat.
 */
public class PopupActionListener {

    public static final int ACTION_ADD_FRIEND = 1;
    public static final int ACTION_GROUP_CHAT = 2;

    private final MessageMainFragment fragment;

    public PopupActionListener(MessageMainFragment fragment) {
        this.fragment = fragment;
    }

    public void onAction(int action) {
        // A fragment without an activity has no context to start screens from, so the choice is
        // ignored.
        if (fragment.getActivity() == null) {
            return;
        }
        if (action == ACTION_ADD_FRIEND) {
            IntentRouter.openAddFriend(fragment.getActivity());
        } else if (action == ACTION_GROUP_CHAT) {
            IntentRouter.openTempGroup(fragment.getActivity());
        }
    }
}
