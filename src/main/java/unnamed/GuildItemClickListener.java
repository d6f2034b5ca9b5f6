package unnamed;

import android.view.View;

import com.rennonix.ga.client.user.detail.UserDetailFragment;

/**
 * The user's guild row opens that guild's page (its long id is the row's tag).
 */
public class GuildItemClickListener implements View.OnClickListener {

    private final UserDetailFragment fragment;

    public GuildItemClickListener(UserDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Object guildId = v.getTag();
        if (guildId instanceof Long) {
            IntentRouter.toGuildDetail(fragment.getContext(), (Long) guildId);
        }
    }
}
