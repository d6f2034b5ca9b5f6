package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.rennonix.ga.client.gamecircles.topic.GameGuildListFragment;
import com.rennonix.ga.client.guild.search.GuildSearchFragment;
import com.rennonix.ga.client.user.detail.UserDetailFragment;
import com.rennonix.ga.model.guild.GuildBaseInfo;

/**
 * A guild in a list: in the search results it opens the guild's info page; in a game's guild
 * list, that guild's home (GuildHomeOtherActivity, from page 1). The user detail's guild row opens that guild's page (its long id is
 * the row's tag).
 */
public class GuildItemClickListener implements AdapterView.OnItemClickListener, View.OnClickListener {

    private final Object host;

    public GuildItemClickListener(GuildSearchFragment fragment) {
        this.host = fragment;
    }

    public GuildItemClickListener(GameGuildListFragment fragment) {
        this.host = fragment;
    }

    public GuildItemClickListener(UserDetailFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof GuildBaseInfo)) {
            return;
        }
        if (host instanceof GuildSearchFragment) {
            GuildPages.openGuildInfo(((GuildSearchFragment) host).getActivity(), ((GuildBaseInfo) item).guildId);
        } else {
            IntentRouter.toGuildHomeOther(((GameGuildListFragment) host).getActivity(), ((GuildBaseInfo) item).guildId, 1);
        }
    }

    @Override
    public void onClick(View v) {
        Object guildId = v.getTag();
        if (guildId instanceof Long) {
            IntentRouter.toGuildDetail(((UserDetailFragment) host).getContext(), (Long) guildId);
        }
    }
}
