package unnamed;

import android.view.View;

import com.rennonix.ga.client.guild.home.other.GuildPresidentFragment;
import com.rennonix.ga.model.guild.GuildMemberInfo;

/** The president row of another guild's home: opens the chairman's page once he is known. */
public class GuildPresidentClickListener implements View.OnClickListener {

    private final GuildPresidentFragment fragment;

    public GuildPresidentClickListener(GuildPresidentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        GuildMemberInfo president = GuildPresidentFragment.getPresident(fragment);
        if (president != null) {
            IntentRouter.toUserDetail(fragment.getActivity(), president.account);
        }
    }
}
