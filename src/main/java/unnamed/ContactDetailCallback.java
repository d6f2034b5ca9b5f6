/*
 * Serves three screens: the constructor used leaves exactly one target field set, and onResult
 * checks the permission page first, then the group card, then the user page. The first two get a
 * ContactInfo copied from the answered detail, or null on a refusal, and return at once; only the
 * user-page path dismisses the progress indicator and fires the follow-up requests.
 */
package unnamed;

import com.rennonix.ga.client.guild.member.GuildMemberAdminPermissionFragment;
import com.rennonix.ga.client.user.detail.UserDetailFragment;

/**
 * The user's detail came: an admin permission page shows the member's name, alias and sex; the user's page shows it and asks for the user's games, guild, album and presents; a group card fills its user part; a refusal is toasted.
 */
public class ContactDetailCallback extends ShareCallback {

    private final UserDetailFragment fragment;
    private GuildMemberAdminPermissionFragment permissionFragment;

    public ContactDetailCallback(Object owner, GuildMemberAdminPermissionFragment fragment) {
        super(owner);
        this.fragment = null;
        this.permissionFragment = fragment;
    }

    /**
     * Stays null unless the card constructor built this callback.
     */
    private com.rennonix.ga.client.guild.group.MyGroupCardFragment cardFragment;

    public ContactDetailCallback(Object owner, com.rennonix.ga.client.guild.group.MyGroupCardFragment fragment) {
        super(owner);
        this.fragment = null;
        this.cardFragment = fragment;
    }

    public ContactDetailCallback(Object owner, UserDetailFragment fragment, String account) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        if (permissionFragment != null) {
            GuildMemberAdminPermissionFragment.updateMemberInfo(permissionFragment,
                    code == 0 ? ContactInfo.of((ContactDetail) data[0]) : null);
            return;
        }
        if (cardFragment != null) {
            // Gets null both on a refusal and when a success carries no detail.
            com.rennonix.ga.client.guild.group.MyGroupCardFragment.bindContactInfo(cardFragment,
                    code == 0 && data[0] != null ? ContactInfo.of((ContactDetail) data[0]) : null);
            return;
        }
        // Dismissed before the code check, so a refusal also clears the progress indicator.
        ToastUtil.dismissProgress();
        if (code != 0) {
            fragment.toast(message);
            return;
        }
        ContactDetail detail = (ContactDetail) data[0];
        // Stored before the refresh and the bar binding run.
        UserDetailFragment.setContactInfo(fragment, detail);
        UserDetailFragment.triggerRefreshAll(fragment);
        HeaderActionListener.bindBar(fragment);
        // The follow-up requests key on the answered detail's own account and uid.
        UserDetailFragment.requestUserGames(fragment, detail.account);
        UserDetailFragment.requestUserGuildInfoAndUpdate(fragment, detail.uid);
        UserDetailFragment.requestUserAlbumPhoto(fragment);
        UserDetailFragment.requestUserPresentInfo(fragment, detail.uid);
    }
}
