/*
 * Hosts the guild management screen and fills one container with overview fragments. The fragments
 * are added only on a fresh start, and only if the guild role is 1 or 2. All six are added in one
 * transaction, so they stack in a fixed order. The title bar is set on every resume, and again
 * after a back press leaves the back stack empty.
 */
package com.rennonix.ga.client.guild.rights.manage;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.SimpleTitledActivity;

import unnamed.GuildService;
import unnamed.ServiceLocator;
import unnamed.SimpleTextTitleBar;

public class RightsGuildManageActivity extends SimpleTitledActivity {
    private SimpleTextTitleBar titleBar;

    @Override
    public void addEvents() {
        super.addEvents();
    }

    @Override
    public boolean willRemoveEventSourceOnPause() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guild_rights);
        // On recreation the fragment manager restores the fragments it already holds, so adding
        // them again here would place duplicates in the container.
        if (savedInstanceState == null) {
            setContentFragment();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume rather than once in onCreate, so the title is restored
        // whenever this screen returns to the front.
        initBar();
    }

    private void initBar() {
        this.titleBar = getSimpleTextTitleBar();
        this.titleBar.setTitleText(R.id.guild_manager, getString(R.string.guild_manage));
        this.titleBar.refresh();
    }

    private void setContentFragment() {
        int myRole = ServiceLocator.getService(GuildService.class).getMyGuildRole();
        // Only role values 2 and 1 pass; for any other role the container stays empty and the
        // screen shows only its title.
        boolean isLegateOrOwnerRole = myRole == 2 || myRole == 1;
        if (isLegateOrOwnerRole) {
            GuildGiftManageOverFragment fg1 = GuildGiftManageOverFragment.newInstance();
            GuildMemberOverManageFragment fg2 = GuildMemberOverManageFragment.newInstance();
            GuildMainGameManageOverFragment fg3 = GuildMainGameManageOverFragment.newInstance();
            GuildInformationOverFragment fg4 = GuildInformationOverFragment.newInstance();
            GuildGroupMangeOverFragment fg5 = GuildGroupMangeOverFragment.newInstance();
            GuildDissolutionOverFragment fg6 = GuildDissolutionOverFragment.newInstance();
            GuildInviteLoginManageOverFragment.newInstance();
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            // The add order sets the top-to-bottom order inside the container: information, main
            // game, member, gift, group, then dissolution. Each fragment is tagged with its simple
            // class name so it can be found later with findFragmentByTag.
            transaction.add(R.id.fragment_container, fg4, GuildInformationOverFragment.class.getSimpleName());
            transaction.add(R.id.fragment_container, fg3, GuildMainGameManageOverFragment.class.getSimpleName());
            transaction.add(R.id.fragment_container, fg2, GuildMemberOverManageFragment.class.getSimpleName());
            transaction.add(R.id.fragment_container, fg1, GuildGiftManageOverFragment.class.getSimpleName());
            transaction.add(R.id.fragment_container, fg5, GuildGroupMangeOverFragment.class.getSimpleName());
            transaction.add(R.id.fragment_container, fg6, GuildDissolutionOverFragment.class.getSimpleName());
            transaction.commit();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed either pops an entry or finishes the activity; the title is
        // reapplied only when no back stack entries remain.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            initBar();
        }
    }
}
