/*
 * Handles the server's answer to a room password change: it closes the progress, shows the refusal
 * message, or on success reloads the channel info and redraws the lock icon.
 */
package unnamed;

import com.rennonix.ga.base.util.StringUtils;
import com.rennonix.ga.client.channel.ChannelChattingFragment;

/**
 * The answer to setting the room's password: the lock icon follows; a refusal shows why.
 */
public class ModifyPasswordCallback extends ShareCallback {

    private final ChannelChattingFragment fragment;
    private final String password;

    public ModifyPasswordCallback(Object owner, ChannelChattingFragment fragment, String password) {
        super(owner);
        this.fragment = fragment;
        this.password = password;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        ToastUtil.dismissProgress();
        if (code != 0) {
            ToastUtil.showToast(fragment.getActivity(), message);
            return;
        }
        // The channel info is fetched again from the channel manager before the lock icon is
        // redrawn.
        fragment.channelInfo = ServiceLocator.getChannelManager().getChannelInfo(ChannelChattingFragment.getChannelId(fragment));
        ChannelChattingFragment.updatePasswordIconOf(fragment);
        // An empty password (as StringUtils.isEmpty judges it) shows the cleared text; any other
        // shows the set text.
        ToastUtil.showToast(fragment.getActivity(), fragment.getString(StringUtils.isEmpty(password)
                ? com.rennonix.ga.R.string.channel_password_cleared : com.rennonix.ga.R.string.channel_password_set));
    }
}
