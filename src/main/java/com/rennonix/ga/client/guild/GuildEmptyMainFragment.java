/*
 * Shows the guild page for a user who belongs to no guild. It keeps one handler for apply-list
 * changes, registered with this fragment as its source. Static helpers give outside callers the
 * log tag, a new instance, and a guild refresh when the guild tab is selected.
 */
package com.rennonix.ga.client.guild;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.service.guild.IGuildEvent.ApplyListChangeEvent;

import unnamed.ApplyListChangeHandler;
import unnamed.ServiceLocator;

public class GuildEmptyMainFragment extends BaseFragment {
    private ApplyListChangeEvent applyListChangeListener = new ApplyListChangeHandler(this);

    public static String logTagOf(GuildEmptyMainFragment fragment) {
        return fragment.logTag;
    }

    public static GuildEmptyMainFragment newInstance() {
        return new GuildEmptyMainFragment();
    }

    /**
     * The home screen's guild tab was selected: outside a guild, the user's guild and applications
     * are read again, so a guild's answer to an application shows (an accepted one opens the home).
     */
    public static void onGuildTabSelected(FragmentActivity activity) {
        // When the user is already in a guild, this does nothing.
        if (!ServiceLocator.getGuildManager().isInGuild()) {
            ServiceLocator.getGuildManager().refreshMyGuild();
        }
    }

    @Override
    public final void addEvents() {
        super.addEvents();
        // The handler is created once per fragment instance, so every call to addEvents registers
        // the same object.
        EventCenter.addHandlerWithSource(this, applyListChangeListener);
    }

    @Override
    public final boolean willRemoveEventSourceOnPause() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.guild_empty_main, container, false);
    }
}
