package unnamed;

import android.content.DialogInterface;

import com.rennonix.ga.client.message.MessageMainFragment;

/**
 * "Ignore unread" confirmed: every conversation of the user is marked read, and the message page
 * is told how many messages that were.
 */
public class DialogConfirmListener implements DialogInterface.OnClickListener {

    private final MessageMainFragment fragment;
    private com.rennonix.ga.client.goddess.GoddessSignUpActivity goddess;

    public DialogConfirmListener(MessageMainFragment fragment) {
        this.fragment = fragment;
    }

    /** The goddess sign-up's confirm: the form is sent. */
    public DialogConfirmListener(com.rennonix.ga.client.goddess.GoddessSignUpActivity activity) {
        this.fragment = null;
        this.goddess = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (goddess != null) {
            goddess.presenter.submit();
            return;
        }
        ServiceLocator.get(RecentChatService.class).ignoreUnread(new ShareCallback(fragment) {
            @Override
            public void onResult(int code, String message, Object... data) {
                ToastUtil.showToast(fragment.getActivity(), code == 0 ? "已忽略" + data[0] + "条未读消息" : message);
            }
        });
    }
}
