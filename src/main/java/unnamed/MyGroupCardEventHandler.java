package unnamed;

import com.rennonix.ga.client.guild.group.MyGroupCardFragment;
import com.rennonix.ga.service.guild.IGuildEvent;

/**
 * The guild's groups changed while a member's card is open: a member who has left the group
 * (removed from it) closes the card.
 */
public class MyGroupCardEventHandler implements IGuildEvent.GuildGroupEvent {

    private final MyGroupCardFragment fragment;

    public MyGroupCardEventHandler(MyGroupCardFragment fragment, Object unused) {
        this.fragment = fragment;
    }

    @Override
    public void onGuildGroupChange() {
        if (fragment.memberInfo != null && fragment.getActivity() != null
                && fragment.guildManager.getMemberInfo(fragment.guildManager.accountOf(fragment.groupId), fragment.memberInfo.account) == null) {
            fragment.getActivity().finish();
        }
    }
}
