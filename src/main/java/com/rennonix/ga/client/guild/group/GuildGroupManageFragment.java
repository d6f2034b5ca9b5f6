package com.rennonix.ga.client.guild.group;

import android.os.Bundle;

import com.rennonix.ga.R;

/**
 * The guild's groups in edit mode (GuildGroupManageActivity): the list of groups with the create
 * button for the chairman and admins.
 */
public class GuildGroupManageFragment extends GuildGroupMangeListFragment {

    public static GuildGroupManageFragment newInstance() {
        GuildGroupManageFragment fragment = new GuildGroupManageFragment();
        Bundle args = new Bundle();
        args.putBoolean("edit_group", true);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getTitle() {
        return getString(R.string.guild_group_manage_title);
    }
}
