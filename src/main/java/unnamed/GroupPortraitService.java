package unnamed;

import com.rennonix.ga.model.guild.GuildGroupInfo;

/**
 * Who runs a guild group, as the guild's groups say: its owner; and its admins (the guild's
 * chairman and admins, when they are in it). And the portrait picked for the interest group being
 * registered.
 */
public class GroupPortraitService {

    private String groupPortraitPath;

    public void setGroupPortraitPath(String path) {
        groupPortraitPath = path;
    }

    private GuildGroupInfo group(String groupAccount) {
        for (GuildGroupInfo group : ServiceLocator.get(GuildGroupService.class).getGroups()) {
            if (groupAccount != null && groupAccount.equals(group.groupAccount)) {
                return group;
            }
        }
        return null;
    }

    /** Whether the account (the user's) owns the group. */
    public boolean isGroupOwner(String groupAccount, String account) {
        GuildGroupInfo group = group(groupAccount);
        return group != null && group.hasOwner() && account != null
                && account.equals(ServiceLocator.get(AccountService.class).getMyAccount())
                && group.ownerUid == ServiceLocator.getUserSession().getMyUid();
    }

    /** Whether the account (the user's) manages the group as one of the guild's chairman or admins. */
    public boolean isGroupAdmin(String groupAccount, String account) {
        int role = ServiceLocator.getGuildManager().getMyGuildRole();
        return group(groupAccount) != null && account != null
                && account.equals(ServiceLocator.get(AccountService.class).getMyAccount()) && (role == 1 || role == 2);
    }
}
