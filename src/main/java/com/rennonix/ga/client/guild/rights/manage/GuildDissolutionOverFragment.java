/*
 * Builds the guild-dissolution section of the manage screen. It inflates one clickable item and
 * wires it to a shared click listener. The section is shown only when GuildService reports role
 * value 1. The static dismissGuild entry point sends the actual request to GuildService with a
 * callback bound to this fragment.
 */
package com.rennonix.ga.client.guild.rights.manage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.BaseFragment;

import unnamed.DismissGuildCallback;
import unnamed.DissolveClickListener;
import unnamed.ServiceLocator;
import unnamed.GuildService;

public class GuildDissolutionOverFragment extends BaseFragment {

    private View contentView = null;
    View.OnClickListener dissolveClickListener = new DissolveClickListener(this);

    /**
     * Static entry point that takes the fragment explicitly; the same fragment is passed as both
     * arguments of the callback.
     */
    public static void dismissGuild(GuildDissolutionOverFragment fragment) {
        ServiceLocator.get(GuildService.class).dismissGuild(new DismissGuildCallback(fragment, fragment));
    }

    public static GuildDissolutionOverFragment newInstance() {
        GuildDissolutionOverFragment fragment = new GuildDissolutionOverFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.contentView = inflater.inflate(R.layout.fragment_guild_dissolution_over, container, false);
        // The role is read on every view creation, so a role change only shows up once the view is
        // rebuilt.
        boolean isCreator = ServiceLocator.get(GuildService.class).getMyGuildRole() == 1;
        LinearLayout dissolveItemView = (LinearLayout) this.contentView.findViewById(R.id.guild_manage_dissolve_item);
        dissolveItemView.setOnClickListener(this.dissolveClickListener);
        // Only the guild creator may dissolve the guild
        this.contentView.setVisibility(isCreator ? 0 : 8);
        return this.contentView;
    }
}
