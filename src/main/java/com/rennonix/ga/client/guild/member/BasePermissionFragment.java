/*
 * Builds the page as a scrolling column: the subclass's header, one check box a permission
 * description, then its footer. The builder from getPermissionBuilder is the shared state.
 * onCreateView reads its mask to set the boxes, each box's change adds or removes its own
 * permission in it, and buildPermissions returns its current mask.
 */
package com.rennonix.ga.client.guild.member;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.model.guild.GuildPermission;

import java.util.List;

/**
 * A page of permission switches between a header and a footer that the subclass makes: one check
 * box a permission of getPermissionDescList, checked from getPermissionBuilder's mask. A change
 * goes into the builder and, when set, to rightButtonListener.
 */
public abstract class BasePermissionFragment extends BaseFragment {

    protected View.OnClickListener rightButtonListener;
    protected GuildPermission.Builder permissionBuilder;

    public abstract GuildPermission.Builder getPermissionBuilder();

    public abstract List<GuildPermission.PermissionDesc> getPermissionDescList();

    public abstract View createHeaderView();

    public abstract View createFooterView();

    /** The mask the switches show now. */
    public int buildPermissions() {
        return permissionBuilder.build();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        permissionBuilder = getPermissionBuilder();
        LinearLayout column = new LinearLayout(getActivity());
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(createHeaderView());
        // The mask is read once, so every box starts from the builder's state at creation.
        int mask = permissionBuilder.build();
        for (GuildPermission.PermissionDesc desc : getPermissionDescList()) {
            CheckBox box = new CheckBox(getActivity());
            box.setText(desc.name);
            // The box is checked before its listener is set, so this initial state neither touches
            // the builder nor fires rightButtonListener.
            box.setChecked(GuildPermission.havePermission(mask, desc.permission));
            box.setOnCheckedChangeListener((button, checked) -> {
                if (checked) {
                    permissionBuilder.addPermission(desc.permission);
                } else {
                    permissionBuilder.removePermission(desc.permission);
                }
                if (rightButtonListener != null) {
                    // Called with the check box as the view, after the builder already holds the
                    // change.
                    rightButtonListener.onClick(button);
                }
            });
            column.addView(box);
        }
        column.addView(createFooterView());
        ScrollView scroll = new ScrollView(getActivity());
        scroll.addView(column);
        return scroll;
    }
}
