/*
 * Binds the guild home's member card: the constructor finds the card text and adds the group
 * overview fragment as a child when the container has none, and refresh() asks the guild manager
 * for the signed-in user's member info and fills the card from the first result. memberInfo stays
 * null until an answer arrives and keeps its last value when a later request fails or comes back
 * empty.
 */
package unnamed;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.GuildHomeFragmentV3;
import com.rennonix.ga.client.guild.overview.MyGuildGroupOverviewFragment;
import com.rennonix.ga.model.guild.GuildMemberInfo;

import java.util.Collections;
import java.util.List;

/**
 * The guild home's card of the user: his member level and role, and his groups below.
 */
public class MyCardPart {

    public final GuildHomeFragmentV3 fragment;
    public GuildMemberInfo memberInfo;
    private final TextView cardText;

    public MyCardPart(GuildHomeFragmentV3 fragment, View root) {
        this.fragment = fragment;
        this.cardText = (TextView) root.findViewById(R.id.guild_home_my_card);
        FragmentManager children = fragment.getChildFragmentManager();
        // The child fragment manager restores its children after recreation, so adding only when
        // the container is empty avoids a second overview fragment.
        if (children.findFragmentById(R.id.guild_home_my_groups_container) == null) {
            children.beginTransaction().add(R.id.guild_home_my_groups_container, new MyGuildGroupOverviewFragment()).commit();
        }
    }

    /** Reads the user's member info; the card shows it. */
    public void refresh() {
        int myUid = ServiceLocator.getUserSession().getMyUid();
        ServiceLocator.getGuildManager().requestGuildMemberInfoByUidList(Collections.singletonList(myUid),
                new ShareCallback(fragment) {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void onResult(int code, String message, Object... data) {
                        // An answer with no data is treated the same as a failure and leaves the
                        // card unchanged.
                        List<GuildMemberInfo> members = data.length > 0 ? (List<GuildMemberInfo>) data[0] : null;
                        if (code != 0 || members == null || members.isEmpty()) {
                            return;
                        }
                        memberInfo = members.get(0);
                        String[] roles = fragment.getResources().getStringArray(R.array.guild_roles);
                        // role indexes the guild_roles array; a value outside it, e.g. role 5
                        // against a four-name array, shows no role instead of throwing.
                        String role = memberInfo.role >= 0 && memberInfo.role < roles.length ? roles[memberInfo.role] : "";
                        // The card string takes the name, member level and role in that order.
                        cardText.setText(fragment.getString(R.string.guild_home_my_card, memberInfo.name, memberInfo.memberLv, role));
                    }
                });
    }
}
