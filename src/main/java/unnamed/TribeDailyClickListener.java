/*
 * Click handler that opens the guild tribe web page, built from the server's base http address and
 * the /web/guild_tribe path.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.client.guild.GuildTribeFragment;

/**
 * The tribe's introduction: opens its page.
 */
public class TribeDailyClickListener implements View.OnClickListener {

    private final GuildTribeFragment fragment;

    public TribeDailyClickListener(GuildTribeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The base url is read on every click, so a changed server address applies to the next
        // tap.
        IntentRouter.openWebPage(fragment.getActivity(), com.rennonix.ga.stub.AppServer.get().httpBaseUrl() + "/web/guild_tribe");
    }
}
