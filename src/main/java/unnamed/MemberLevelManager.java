package unnamed;

import com.rennonix.ga.model.guild.GuildMemberInfo;

/**
 * The user's member level in his guild: tells once that it rose since it was last seen.
 */
public class MemberLevelManager {

    private int seenLevel;

    /** True once when the user's member level (as last read) is above the level seen before. */
    public boolean isUpdate() {
        GuildMemberInfo me = ServiceLocator.getGuildManager().getGuildMemberInfo(ServiceLocator.getUserSession().getMyUid());
        if (me == null) {
            return false;
        }
        if (seenLevel == 0) {
            seenLevel = me.memberLv;
            return false;
        }
        if (me.memberLv > seenLevel) {
            seenLevel = me.memberLv;
            return true;
        }
        return false;
    }
}
