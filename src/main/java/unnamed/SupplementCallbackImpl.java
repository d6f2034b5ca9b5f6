package unnamed;

import com.rennonix.ga.client.guild.overview.CheckInOverViewFragment;

/**
 * A make-up check-in ended: a refusal shows the server's message; the card shows the guild's
 * check-in state again either way.
 */
public class SupplementCallbackImpl implements SupplementCallback {

    private final CheckInOverViewFragment fragment;

    public SupplementCallbackImpl(Object owner, CheckInOverViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSupplementResult(int code, String message) {
        if (code != 0) {
            ToastUtil.showToast(fragment.getActivity(), message);
        }
        if (fragment.isAdded()) {
            CheckInOverViewFragment.refreshGuildInfo(fragment, ServiceLocator.getGuildManager().getMyGuildId());
        }
    }
}
