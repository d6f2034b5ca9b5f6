package unnamed;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.GuildHomeFragmentV3;
import com.rennonix.ga.client.guild.overview.CheckInOverViewFragment;

/**
 * The guild home's status: the check-in card; refresh asks the server for the guild's state again
 * (its cards follow the answer), unless the home is paused.
 */
public class StatusPart {

    public boolean paused;
    private final GuildHomeFragmentV3 fragment;

    public StatusPart(GuildHomeFragmentV3 fragment, View root, long guildId) {
        this.fragment = fragment;
        FragmentManager children = fragment.getChildFragmentManager();
        if (children.findFragmentById(R.id.guild_home_checkin_container) == null) {
            CheckInOverViewFragment checkIn = new CheckInOverViewFragment();
            Bundle args = new Bundle();
            args.putLong(GuildPages.EXTRA_GUILD_ID, guildId);
            checkIn.setArguments(args);
            children.beginTransaction().add(R.id.guild_home_checkin_container, checkIn).commit();
        }
    }

    public void refresh() {
        if (!paused && fragment.isAdded()) {
            ServiceLocator.getGuildManager().refreshMyGuild();
        }
    }
}
