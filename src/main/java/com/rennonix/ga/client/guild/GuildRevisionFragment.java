/*
 * Hosts the guild tab as a view pager whose page count follows guild membership: one page outside
 * a guild, two inside, with page 1 holding the guild home fragment. On each resume it resyncs the
 * pages with the guild manager, starts or stops the first page's notice runnable, and may show one
 * non-cancelable dialog for a kick or a dismissal. The toolbar tab strip is shown only while page
 * 1 is current. Guild event handlers are registered with this fragment as their source in
 * addEvents.
 */
package com.rennonix.ga.client.guild;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.client.common.app.toolbar.fragment.TabTitleBarWithTIStyleFragment;
import com.rennonix.ga.client.home.GuildQuitDialogFragment;
import com.rennonix.ga.client.home.HomeActivity;
import com.rennonix.ga.client.widget.base.ViewPagerFixed;
import com.rennonix.ga.client.widget.base.dialog.AlertDialogFragment;
import com.rennonix.ga.service.guild.IGuildEvent;

import java.util.ArrayList;
import java.util.List;

import unnamed.GuildManager;
import unnamed.IntentRouter;
import unnamed.MenuItem;
import unnamed.MenuItemFactory;
import unnamed.ServiceLocator;
import unnamed.TabBarBase;
import unnamed.ViewPagerTabBar;
import unnamed.VoiceStatusListener;
import unnamed.KickDialogListener;
import unnamed.DismissDialogListener;
import unnamed.TabBarListener;
import unnamed.RevisionChangeHandler;
import unnamed.KickHandler;
import unnamed.DismissHandler;
import unnamed.QuitDialogListener;
import unnamed.GuildPagerAdapter;

public class GuildRevisionFragment extends TabTitleBarWithTIStyleFragment {
    /**
     * Reassigned to the guild manager on every checkGuildStatus call.
     */
    public GuildManager guildInfo;
    /**
     * Set when the kick or dismiss dialog is shown; while it stays non-null, checkGuildStatus
     * creates no further dialog, so repeated resumes do not stack dialogs.
     */
    public AlertDialogFragment alertDialog;
    long myGuildId;
    GuildPagerAdapter pagerAdapter;
    /**
     * Starting page chosen in onCreateView: 1 when already in a guild, otherwise 0.
     */
    int inGuildTab;

    private ViewPagerFixed viewPager;

    public static GuildRevisionFragment newInstance() {
        return new GuildRevisionFragment();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.guild_revision_fragment, container, false);

        // Read once at view creation and not refreshed when membership changes later.
        myGuildId = ServiceLocator.getGuildManager().getMyGuildId();
        viewPager = (ViewPagerFixed) view.findViewById(R.id.vp_guild_view);
        // The adapter receives the membership flag as it stands now; onGuildStateChanged later
        // edits its fragments list directly.
        pagerAdapter = new GuildPagerAdapter(this, getChildFragmentManager(), ServiceLocator.getGuildManager().isInGuild());
        viewPager.setAdapter(pagerAdapter);


        // Members open on the second page; non-members stay on page 0, the only page.
        if (ServiceLocator.getGuildManager().isInGuild()) {
            viewPager.setCurrentItem(1);
            inGuildTab = 1;
        } else {
            inGuildTab = 0;
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        getActivityAs(HomeActivity.class).addOnVoiceStatusBarChangedListener(new VoiceStatusListener(this));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Membership may have changed while this fragment was not resumed, so the page list is
        // reconciled before anything reads the current page.
        onGuildStateChanged(ServiceLocator.getGuildManager().isInGuild());
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).showFragmentLoadingView(false);
            // The notice runs only when the home activity's current item is 1; any other item
            // stops it.
            if (((HomeActivity) getActivity()).getCurrentItem() == 1) {
                updateNoticeVisibility(true);
            } else {
                updateNoticeVisibility(false);
            }
        }
        // Runs last so the dialog appears over the already synced pages.
        checkGuildStatus();
    }

    private void checkGuildStatus() {
        guildInfo = ServiceLocator.getGuildManager();
        // Kick is checked first, so when both the kick and dismiss flags are set only the kick
        // dialog is shown.
        if (guildInfo.hasUserBeenKicked() && alertDialog == null) {
            alertDialog = AlertDialogFragment.newInstance(getString(R.string.dialog_title), getString(R.string.guild_has_dissolved_or_kick));
            // Not cancelable, so the user must press confirm, which runs the dialog's listener.
            alertDialog.cancelable = false;
            alertDialog.confirmText = getString(R.string.dialog_confirm);
            alertDialog.clickListener = new KickDialogListener(this);
            alertDialog.show(getFragmentManager(), "");
        } else if (guildInfo.hasGuildDismissed() && alertDialog == null) {
            alertDialog = AlertDialogFragment.newInstance(getString(R.string.dialog_title), getString(R.string.guild_has_dissove));
            alertDialog.cancelable = false;
            alertDialog.confirmText = getString(R.string.dialog_confirm);
            alertDialog.clickListener = new DismissDialogListener(this);
            alertDialog.show(getFragmentManager(), "");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Hiding stops the notice; showing lets updateNoticeVisibility decide from the current
        // page.
        updateNoticeVisibility(!hidden);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Moves only when the pager exists, the target is below the pager's child count and is not
     * already current; for example with one child, switchToTab(1) only logs. Passing false jumps
     * without the smooth scroll animation.
     */
    public final void switchToTab(int targetTab) {
        if (this.viewPager != null && this.viewPager.getChildCount() > targetTab && this.viewPager.getCurrentItem() != targetTab) {
            Log.d(this.logTag, "toTargetTab pos = %d", targetTab);
            this.viewPager.setCurrentItem(targetTab, false);
        } else {
            Log.d(this.logTag, "can not toTargetTab pos = %d", targetTab);
        }
    }

    /**
     * Each handler is built with a reference to this fragment and takes effect only after
     * addEvents registers it.
     */
    private IGuildEvent.GuildRevisionChangeInGuild revisionChangeListener = new RevisionChangeHandler(this);

    private IGuildEvent.GuildKickEvent kickListener = new KickHandler(this);

    private IGuildEvent.GuildDismissEvent dismissListener = new DismissHandler(this);

    @Override
    protected final void setupToolbar(TabBarBase titleBar) {
        // The cast assumes the title bar supplied for this fragment is a ViewPagerTabBar.
        ViewPagerTabBar viewPagerTabBar = (ViewPagerTabBar) titleBar;
        viewPagerTabBar.setViewPager(this.viewPager);
        viewPagerTabBar.setTitle(getString(R.string.tab_guild_name));
        viewPagerTabBar.setupTabs();

        Activity activity = getActivity();
        List<MenuItem> menuItems = new ArrayList<>();
        // One menu entry with id 14, which onMenuItemClick turns into the quit dialog.
        MenuItem generate = MenuItemFactory.create(14, activity.getString(R.string.text_info));
        generate.setIconRes(16);
        menuItems.add(generate);
        viewPagerTabBar.setMenuItems(menuItems);

        // Sets tab strip visibility for the page already current, before any page change is
        // reported to the listener.
        setToolbarTab(viewPager.getCurrentItem());
        viewPagerTabBar.pageListener = new TabBarListener(this);
    }

    @Override
    protected final boolean isTitleBarVisible() {
        return true;
    }

    /**
     * The tab strip is shown only on page 1; every other position hides it.
     */
    private void setToolbarTab(int pos) {
        if (pos == 1) {
            ((ViewPagerTabBar) titleBar).showTabBar();
        } else {
            ((ViewPagerTabBar) titleBar).hideTabBar();
        }
    }

    @Override
    public void onMenuItemClick(int index, MenuItem item, View view) {

        // Id 2 opens a page through IntentRouter; id 14 shows the quit dialog on the activity's
        // fragment manager; any other id does nothing.
        switch (item.id) {
            case 2:
                IntentRouter.openPage(getActivity());
                break;
            case 14:
                GuildQuitDialogFragment guildQuitDialogFragment = GuildQuitDialogFragment.newInstance();
                guildQuitDialogFragment.listener = new QuitDialogListener(this);
                guildQuitDialogFragment.show(this.getActivity().getSupportFragmentManager(), "");
                break;
        }
    }

    /**
     * A list of size 2 means the in-guild layout; work is done only when that disagrees with the
     * flag. Example: size 1 and true adds a GuildHomeFragmentV3 for the current guild id and moves
     * to page 1; size 2 and false removes index 1. Tab strip visibility is updated in every case.
     */
    public final void onGuildStateChanged(boolean changeInGuild) {
        Log.i(this.logTag, "changeInGuildOrNot " + changeInGuild);

        if ((this.pagerAdapter.fragments.size() == 2) != changeInGuild) {
            if (changeInGuild) {
                GuildPagerAdapter adapter = this.pagerAdapter;
                Log.i(adapter.owner.logTag, "changeInGuild");
                // Repeats the size check, so a list of size 1 gets at most one page appended.
                if (adapter.fragments.size() == 1) {
                    adapter.fragments.add(GuildHomeFragmentV3.newInstance(ServiceLocator.getGuildManager().getMyGuildId()));
                }
            } else {
                GuildPagerAdapter adapter = this.pagerAdapter;
                Log.i(adapter.owner.logTag, "changeOutGuild");
                if (adapter.fragments.size() == 2) {
                    adapter.fragments.remove(1);
                }
            }

            // The pager must be told about the list change before setCurrentItem, or it would not
            // know page 1 exists.
            this.pagerAdapter.notifyDataSetChanged();
            if (changeInGuild) {
                viewPager.setCurrentItem(1);
            }
        }

        setToolbarTab(viewPager.getCurrentItem());
    }


    @Override
    public final void addEvents() {
        super.addEvents();
        // Handlers are added with this fragment as source.
        EventCenter.addHandlerWithSource(this, this.revisionChangeListener);
        EventCenter.addHandlerWithSource(this, this.kickListener);
        EventCenter.addHandlerWithSource(this, this.dismissListener);
    }

    /**
     * Runs the notice of each GuildTribeFragment child only when show is true and the pager is on
     * page 0; on any other page it is stopped regardless of show. A null child list is skipped.
     */
    private void updateNoticeVisibility(boolean show) {
        Log.i(logTag, "checkNoticeShow " + show);
        List<Fragment> fragments = this.getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof GuildTribeFragment && viewPager != null) {
                    if (viewPager.getCurrentItem() != 0) {
                        ((GuildTribeFragment) fragment).updateNoticeRunnable(false);

                    } else {
                        ((GuildTribeFragment) fragment).updateNoticeRunnable(show);
                    }
                }
            }
        }
    }

}
