/*
 * Hosts the drag-to-reorder screen for guild game group categories. onCreate reuses a restored
 * SortGuildGroupFragment or attaches a new one, then hands it the action bar helper. The back key
 * compares the adapter's original and current lists and either saves the new order through
 * GuildGroupService or closes the screen.
 */
package com.rennonix.ga.client.guild.group.manager;

import android.os.Bundle;

import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.BaseActivity;
import com.rennonix.ga.model.guild.GuildGameGroupCategory;

import unnamed.ToastHelper;
import unnamed.ActionBarHelper;
import unnamed.CategoryOrderAdapter;
import unnamed.SortOrderCallback;
import unnamed.ServiceLocator;
import unnamed.GuildGroupService;

public class SortGuildGroupActivity extends BaseActivity {
    ActionBarHelper helper;
    SortGuildGroupFragment sortFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = new ActionBarHelper(this);
        if (savedInstanceState != null) {
            // After recreation the framework has already re-added the fragment, so it is looked up
            // here instead of adding a second copy; if several match, the last one wins.
            for (Object restored : getSupportFragmentManager().getFragments()) {
                if (restored instanceof SortGuildGroupFragment) {
                    this.sortFragment = (SortGuildGroupFragment) restored;
                }
            }
        }
        if (this.sortFragment == null) {
            this.sortFragment = SortGuildGroupFragment.attachTo(getSupportFragmentManager());
        }
        // Assigned on every onCreate because a restored fragment is a new instance whose helper
        // field starts null.
        sortFragment.helper = helper;
    }

    @Override
    public void onBackPressed() {
        SortGuildGroupFragment fragment = sortFragment;
        CategoryOrderAdapter adapter = fragment.adapter;
        boolean orderChanged = false;
        // Lists are compared position by position by game id, so currentList must be at least as
        // long as originalList. For example, original [A,B,C] against current [B,A,C] differs at
        // index 0 and counts as changed.
        for (int i = 0; i < adapter.originalList.size(); i++) {
            GuildGameGroupCategory original = adapter.originalList.get(i);
            GuildGameGroupCategory modified = adapter.currentList.get(i);

            if (original.getGameId() != modified.getGameId()) {
                orderChanged = true;
                break;
            }
        }
        if (orderChanged) {
            ToastHelper.showToast(fragment.getActivity(), fragment.getString(R.string.guild_group_category_save_toast));
            ServiceLocator.get(GuildGroupService.class).modifyGameGroupOrderByCategory(fragment.adapter.currentList, new SortOrderCallback(fragment, fragment));
            // Returning here skips finishActivity, so the screen is not closed at this point while
            // the save request is sent.
            return;
        }
        fragment.finishActivity();
    }
}
