package unnamed;

import com.rennonix.ga.client.user.info.MySelfFragment;
import com.rennonix.ga.service.user.ILoginEvent;

/**
 * The signed-in user's info changed: the me page shows the new nickname, cut to 10 characters
 * and "…" as the page does.
 */
public class MyUserInfoListener implements ILoginEvent.IMyUserInfoChangeEVent {

    private final MySelfFragment fragment;

    public MyUserInfoListener(MySelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInfoChange(UserInfo2 info) {
        if (info == null || MySelfFragment.getNicknameView(fragment) == null) {
            return;
        }
        String nickname = info.nickname;
        if (nickname != null && nickname.length() > 10) {
            nickname = nickname.substring(0, 10) + "…";
        }
        MySelfFragment.getNicknameView(fragment).setText(nickname);
    }
}
