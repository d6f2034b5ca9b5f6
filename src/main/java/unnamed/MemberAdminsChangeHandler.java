/*
 * Refreshes the manage section only for admin changes that involve the current user, whose account
 * the fragment supplies; changes to other members' rights are ignored.
 */
package unnamed;

import com.rennonix.ga.service.guild.IGuildEvent;
import com.rennonix.ga.client.guild.rights.manage.GuildMemberOverManageFragment;
import com.rennonix.ga.model.guild.GuildMemberInfo;

import java.util.Map;
import java.util.Set;

/** When the user's own admin rights changed, the section shows again what they now allow. */
public class MemberAdminsChangeHandler implements IGuildEvent.GuildAdminsChangeEvent {

    private final GuildMemberOverManageFragment fragment;

    public MemberAdminsChangeHandler(GuildMemberOverManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdminsInfoChange(Map<String, GuildMemberInfo> updateAdmins, Set<String> removeAdmins) {
        String me = GuildMemberOverManageFragment.myAccountOf(fragment);
        // The view check skips the refresh while the fragment has no view, that is, before it is
        // created or after it is destroyed.
        if ((updateAdmins.containsKey(me) || removeAdmins.contains(me)) && fragment.getView() != null) {
            GuildMemberOverManageFragment.refreshViewsOf(fragment);
        }
    }
}
