package unnamed;

import com.rennonix.ga.client.guild.GuildStarLevelFragment;

/**
 * The guild's star level arrived: the loading toast closes and the page draws it (unless the page
 * is paused); a refusal shows the server's message.
 */
public class StarLevelRequestCallback extends ShareCallback {

    private final GuildStarLevelFragment fragment;

    public StarLevelRequestCallback(Object owner, GuildStarLevelFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        ToastUtil.dismissProgress();
        if (code != 0) {
            ToastUtil.showToast(fragment.getActivity(), message);
        } else if (GuildStarLevelFragment.isFragmentActive(fragment)) {
            fragment.refreshStarLevel();
        }
    }
}
