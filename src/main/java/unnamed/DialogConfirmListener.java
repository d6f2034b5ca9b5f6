package unnamed;

import android.content.DialogInterface;

import com.rennonix.ga.client.message.MessageMainFragment;

/**
 * "Ignore unread" confirmed: every conversation of the user is marked read, and the message page
 * is told how many messages that were.
 */
public class DialogConfirmListener implements DialogInterface.OnClickListener {

    private final MessageMainFragment fragment;

    public DialogConfirmListener(MessageMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ServiceLocator.get(RecentChatService.class).ignoreUnread(new ShareCallback(fragment) {
            @Override
            public void onResult(int code, String message, Object... data) {
                ToastUtil.showToast(fragment.getActivity(), code == 0 ? "已忽略" + data[0] + "条未读消息" : message);
            }
        });
    }
}
