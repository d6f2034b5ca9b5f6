/*
 * Manages the guild home's notice card. The constructor puts a GuildNoticeOverviewFragment,
 * carrying the guild id as an argument, into the card's container. refresh then shows or hides
 * that container from the cached guild info and the user's permissions.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.GuildHomeFragmentV3;
import com.rennonix.ga.client.guild.overview.GuildNoticeOverviewFragment;
import com.rennonix.ga.model.guild.GuildDetailInfo;
import com.rennonix.ga.model.guild.GuildPermission;

/**
 * The guild home's notice card: shown while the guild has a notice, or while the user may publish
 * one.
 */
public class NoticePart {

    private final GuildHomeFragmentV3 fragment;
    private final View container;
    private final int guildId;

    public NoticePart(GuildHomeFragmentV3 fragment, View root, int guildId) {
        this.fragment = fragment;
        this.guildId = guildId;
        this.container = root.findViewById(R.id.guild_home_notice_container);
        FragmentManager children = fragment.getChildFragmentManager();
        // Restored child fragments are already in the container, so the fragment is added only
        // when none is found; this keeps a second one from stacking on top.
        if (children.findFragmentById(R.id.guild_home_notice_container) == null) {
            GuildNoticeOverviewFragment notice = new GuildNoticeOverviewFragment();
            Bundle args = new Bundle();
            args.putLong(GuildPages.EXTRA_GUILD_ID, guildId);
            notice.setArguments(args);
            children.beginTransaction().add(R.id.guild_home_notice_container, notice).commit();
        }
    }

    public void refresh() {
        GuildManager guildManager = ServiceLocator.getGuildManager();
        GuildDetailInfo guild = guildManager.getGuildInfo(guildId);
        boolean canPublish = GuildPermission.havePermission(guildManager.getMyPermissions(), 4194304);
        // Hidden while the guild info is not cached. Once it is, the card shows when the guild has
        // a notice or when the user holds the permission checked above.
        container.setVisibility(guild != null && (guild.notice != null || canPublish) ? View.VISIBLE : View.GONE);
    }
}
