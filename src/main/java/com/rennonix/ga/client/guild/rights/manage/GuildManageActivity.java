/*
 * Hosts the guild manage screen. onCreate sets the layout and, on a fresh start, adds the section
 * fragments into one container when the user's role value is 1 or 2. The title bar text is set on
 * every resume and again after back navigation empties the fragment back stack. The class carries
 * a deep-link route key of guildManager.
 */
package com.rennonix.ga.client.guild.rights.manage;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.SimpleTitledActivity;

import unnamed.DeepLinkRoute;
import unnamed.ManageBackClickListener;
import unnamed.GuildService;
import unnamed.ServiceLocator;
import unnamed.SimpleTextTitleBar;

@DeepLinkRoute(value = "guildManager")
public class GuildManageActivity extends SimpleTitledActivity {

    /**
     * Only found and wired for role values 1 and 2; it stays null for other roles.
     */
    View backView;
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
        setContentView((int) R.layout.activity_guild_manage);
        // On recreation the fragment manager restores the fragments already added, so adding them
        // again would duplicate each section. Only the back listener, which is not restored, is
        // bound again.
        if (savedInstanceState == null) {
            setContentFragment();
        } else {
            int myGuildRole = ((GuildService) ServiceLocator.get(GuildService.class)).getMyGuildRole();
            if (myGuildRole == 2 || myGuildRole == 1) {
                this.backView = findViewById(R.id.back);
                this.backView.setOnClickListener(new ManageBackClickListener(this));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initBar();
    }

    /**
     * Fetches the title bar again on each call and sets the title text before refresh.
     */
    private void initBar() {
        this.titleBar = getSimpleTextTitleBar();
        this.titleBar.setViewText(R.id.title_bar_title, getString(R.string.title_guild_manager_main));
        this.titleBar.refresh();
    }

    private void setContentFragment() {
        GuildService guildService = (GuildService) ServiceLocator.get(GuildService.class);
        int myGuildRole = guildService.getMyGuildRole();
        // Roles other than 1 and 2 get an empty container and no back listener.
        boolean isEnabled = myGuildRole == 2 || myGuildRole == 1;
        if (isEnabled) {
            this.backView = findViewById(R.id.back);
            this.backView.setOnClickListener(new ManageBackClickListener(this));
            GuildGiftManageOverFragment giftOver = GuildGiftManageOverFragment.newInstance();
            GuildMemberOverManageFragment memberOver = GuildMemberOverManageFragment.newInstance();
            GuildMainGameManageOverFragment mainGameOver = GuildMainGameManageOverFragment.newInstance();
            GuildInformationOverFragment infoOver = GuildInformationOverFragment.newInstance();
            GuildGroupMangeOverFragment groupOver = GuildGroupMangeOverFragment.newInstance();
            GuildDissolutionOverFragment dissolOver = GuildDissolutionOverFragment.newInstance();
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // Sections are added in the order info, main game, member, gift, group, dissolution,
            // each tagged with its class's simple name.
            fragmentTransaction.add((int) R.id.manage_container, infoOver, GuildInformationOverFragment.class.getSimpleName());
            fragmentTransaction.add((int) R.id.manage_container, mainGameOver, GuildMainGameManageOverFragment.class.getSimpleName());
            fragmentTransaction.add((int) R.id.manage_container, memberOver, GuildMemberOverManageFragment.class.getSimpleName());
            fragmentTransaction.add((int) R.id.manage_container, giftOver, GuildGiftManageOverFragment.class.getSimpleName());
            fragmentTransaction.add((int) R.id.manage_container, groupOver, GuildGroupMangeOverFragment.class.getSimpleName());
            fragmentTransaction.add((int) R.id.manage_container, dissolOver, GuildDissolutionOverFragment.class.getSimpleName());
            fragmentTransaction.commit();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super, so the check sees the back stack after the pop; once it is empty, the
        // title bar is rebuilt for this screen.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            initBar();
        }
    }
}
