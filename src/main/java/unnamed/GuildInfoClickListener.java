package unnamed;

import android.view.View;

import com.rennonix.ga.client.guild.home.other.GuildInfoOtherFragment;

/** The guild icon of another guild's home: opens the guild's info page. */
public class GuildInfoClickListener implements View.OnClickListener {

    private final GuildInfoOtherFragment fragment;

    public GuildInfoClickListener(GuildInfoOtherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        IntentRouter.toGuildDetail(fragment.getActivity(), GuildInfoOtherFragment.getGuildId(fragment));
    }
}
