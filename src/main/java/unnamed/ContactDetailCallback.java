package unnamed;

import com.rennonix.ga.client.user.detail.UserDetailFragment;

/**
 * The user's detail came: the page shows it and asks for the user's games, guild, album and presents; a refusal is toasted.
 */
public class ContactDetailCallback extends ShareCallback {

    private final UserDetailFragment fragment;

    public ContactDetailCallback(Object owner, UserDetailFragment fragment, String account) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        ToastUtil.dismissProgress();
        if (code != 0) {
            fragment.toast(message);
            return;
        }
        ContactDetail detail = (ContactDetail) data[0];
        UserDetailFragment.setContactInfo(fragment, detail);
        UserDetailFragment.triggerRefreshAll(fragment);
        HeaderActionListener.bindBar(fragment);
        UserDetailFragment.requestUserGames(fragment, detail.account);
        UserDetailFragment.requestUserGuildInfoAndUpdate(fragment, detail.uid);
        UserDetailFragment.requestUserAlbumPhoto(fragment);
        UserDetailFragment.requestUserPresentInfo(fragment, detail.uid);
    }
}
