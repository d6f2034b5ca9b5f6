package unnamed;

import android.view.View;

import com.rennonix.ga.client.contact.InviteGameFriendActivity;

/**
 * The send button of the game-friend invitation: the invitation typed goes to the server, and the
 * page closes once it went; an empty one is refused with a message.
 */
public class SendClickListener implements View.OnClickListener {

    private final InviteGameFriendActivity activity;

    public SendClickListener(InviteGameFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String text = activity.inputField.getText().toString().trim();
        if (text.isEmpty()) {
            ToastUtil.showToast(activity, "请输入邀请内容");
            return;
        }
        ServerRequest.send("invite.gameFriend", ServerRequest.body("text", text), new ShareCallback(activity) {
            @Override
            public void onResult(int code, String message, Object... data) {
                if (code != 0) {
                    ToastUtil.showToast(activity, message);
                    return;
                }
                ToastUtil.showToast(activity, "邀请已发送");
                activity.finish();
            }
        }, data -> new Object[]{data.optInt("sent")});
    }
}
