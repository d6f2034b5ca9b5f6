/*
 * Builds the group-management section. It has an expandable title whose click handler receives the
 * arrow, title and menu views. It also has four items (join, create, profit and music) that all
 * share one click listener created with this fragment. Nothing here reads permissions or services,
 * so the section is laid out the same way for every user.
 */
package com.rennonix.ga.client.guild.rights.manage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.BaseFragment;

import unnamed.GroupExpandClickListener;
import unnamed.GroupItemClickListener;

public class GuildGroupMangeOverFragment extends BaseFragment {

    public boolean enabled;
    private View contentView = null;
    /**
     * A single instance is shared by all four items wired in onCreateView.
     */
    View.OnClickListener clickListener = new GroupItemClickListener(this);

    public static GuildGroupMangeOverFragment newInstance() {
        GuildGroupMangeOverFragment fragment = new GuildGroupMangeOverFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.contentView = inflater.inflate(R.layout.fragment_guild_group_manager_over, container, false);
        LinearLayout titleView = (LinearLayout) this.contentView.findViewById(R.id.guild_manage_group);
        LinearLayout menu = (LinearLayout) this.contentView.findViewById(R.id.guild_manage_group_menu);
        ImageView arrowView = (ImageView) this.contentView.findViewById(R.id.guild_manage_group_arrow);
        // The expand listener is given the arrow, title and menu at construction, so all three are
        // looked up before it is built.
        titleView.setOnClickListener(new GroupExpandClickListener(this, arrowView, titleView, menu));
        ((LinearLayout) this.contentView.findViewById(R.id.guild_manage_group_join_item)).setOnClickListener(this.clickListener);
        ((LinearLayout) this.contentView.findViewById(R.id.guild_manage_group_create_item)).setOnClickListener(this.clickListener);
        // No cast is needed here because only setOnClickListener from View is used.
        this.contentView.findViewById(R.id.guild_manage_group_profit_item).setOnClickListener(this.clickListener);
        ((LinearLayout) this.contentView.findViewById(R.id.guild_manage_group_music_item)).setOnClickListener(this.clickListener);
        return this.contentView;
    }
}
