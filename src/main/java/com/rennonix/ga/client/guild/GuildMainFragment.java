/*
 * Hosts either the guild home page or the no-guild page as a child fragment, chosen by whether the
 * guild manager says the user is in a guild. updateContent runs from onCreateView and on every
 * resume, and swaps the child only when the needed type changes. It also re-registers handlers
 * with this fragment as source: quit and join while in a guild, general info while outside. Static
 * helpers let outside callers run updateContent and read the log tag.
 */
package com.rennonix.ga.client.guild;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.client.home.HomeActivity;
import com.rennonix.ga.service.guild.IGuildEvent.GuildJoinEvent;
import com.rennonix.ga.service.guild.IGuildEvent.GuildQuitEvent;
import com.rennonix.ga.service.guild.IGuildEvent.MyGuildGeneralInfoChangeEvent;

import unnamed.FragmentVisibilityCallback;
import unnamed.GeneralInfoChangeHandler;
import unnamed.GuildManager;
import unnamed.JoinHandler;
import unnamed.QuitHandler;
import unnamed.ServiceLocator;

public class GuildMainFragment extends BaseFragment implements FragmentVisibilityCallback {
    public static final String TAG = GuildMainFragment.class.getSimpleName();

    GuildManager guildService;
    /**
     * Holds the child last committed to the container, or null before the first call; its type
     * decides whether updateContent replaces it.
     */
    Fragment contentFragment;
    private MyGuildGeneralInfoChangeEvent generalInfoChangeListener = new GeneralInfoChangeHandler(this);
    private GuildJoinEvent joinListener = new JoinHandler(this);
    private GuildQuitEvent quitListener = new QuitHandler(this);

    public static void updateContentOf(GuildMainFragment guildMainFragment) {
        guildMainFragment.updateContent();
    }

    public static String logTagOf(GuildMainFragment guildMainFragment) {
        return guildMainFragment.logTag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateContent();
        // The loading view is hidden only when this fragment sits inside a HomeActivity.
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).showFragmentLoadingView(false);
        }
    }

    private void registerHandlers() {
        // The source is cleared before the two handlers are added, the same order the no-guild
        // branch of updateContent uses.
        EventCenter.removeSource(this);
        EventCenter.addHandlerWithSource(this, quitListener);
        EventCenter.addHandlerWithSource(this, joinListener);
    }

    @Override
    public final void addEvents() {
        // Handlers are registered by updateContent rather than here.
        super.addEvents();
    }

    @Override
    public final boolean willRemoveEventSourceOnPause() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guild_main, container, false);
        updateContent();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Inside a guild with the home page already shown, only the handlers are re-registered and no
     * transaction runs, so the page is not recreated. Outside a guild, the empty page is likewise
     * kept once shown and only its listener is re-registered.
     */
    private void updateContent() {
        guildService = ServiceLocator.getGuildManager();
        long guildId = guildService.getMyGuildId();

        if (guildService.isInGuild()) {
            // Types are compared by simple class name. A null child, or any child that is not the
            // home page (such as the empty page after joining), gets a new home fragment for the
            // current guild id.
            if (contentFragment == null || !contentFragment.getClass().getSimpleName().equals(GuildHomeFragmentV3.class.getSimpleName())) {
                contentFragment = GuildHomeFragmentV3.newInstance(guildId);
            } else {
                // 更新
                registerHandlers();
                return;
            }
        } else {
            if (contentFragment instanceof GuildEmptyMainFragment) {
                EventCenter.removeSource(this);
                EventCenter.addHandlerWithSource(this, generalInfoChangeListener);
                return;
            }
            contentFragment = GuildEmptyMainFragment.newInstance();
        }

        // The handlers follow the type just created. Leaving a guild swaps the home page for a new
        // empty page and registers the general info listener; joining swaps the other way and
        // registers the quit and join handlers.
        if (contentFragment instanceof GuildEmptyMainFragment) {
            EventCenter.removeSource(this);
            EventCenter.addHandlerWithSource(this, generalInfoChangeListener);
        } else {
            registerHandlers();
        }

        // replace removes whatever child the container held and adds the new one, and the commit
        // takes effect asynchronously.
        getChildFragmentManager().beginTransaction().replace(R.id.guild_main_container, contentFragment).commit();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Does nothing when the fragment becomes visible; content updates come from onResume.
     */
    @Override
    public final void onFragmentVisible() {
    }
}
