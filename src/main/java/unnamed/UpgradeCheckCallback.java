package unnamed;

import com.rennonix.ga.client.user.info.MySelfFragment;
import com.rennonix.ga.service.util.UpgradeInfo;

/**
 * The answer to the me page's upgrade check: the version row follows; without a newer version
 * the user is told this one is the newest, a failed check shows the server's message.
 */
public class UpgradeCheckCallback extends ShareCallback {

    private final MySelfFragment fragment;
    private final UpgradeInfo2 upgradeManager;

    public UpgradeCheckCallback(Object owner, MySelfFragment fragment, UpgradeInfo2 upgradeManager) {
        super(owner);
        this.fragment = fragment;
        this.upgradeManager = upgradeManager;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        if (code != 0) {
            fragment.toast(message);
            return;
        }
        MySelfFragment.refreshVersionView(fragment);
        UpgradeInfo info = data.length > 0 ? (UpgradeInfo) data[0] : null;
        if (info == null) {
            fragment.toast("已是最新版本");
        }
    }
}
