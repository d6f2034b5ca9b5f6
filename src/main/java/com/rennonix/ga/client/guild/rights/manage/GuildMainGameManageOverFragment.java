/*
 * Builds the main-game section: an expandable title and four items, each shown or hidden by its
 * own bit in the permission mask read from GuildService. updatePermissionViews does all the
 * binding, visibility and background work. It runs from onCreateView and through the static
 * refreshPermissions, and an admins-change handler is registered with the activity in addEvents.
 * The account from AccountService is cached in onCreate and exposed through getMyAccount.
 */
package com.rennonix.ga.client.guild.rights.manage;

import com.rennonix.ga.service.guild.IGuildEvent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.model.guild.GuildPermission;

import unnamed.AccountService;
import unnamed.GuildService;
import unnamed.MainGameAdminsChangeListener;
import unnamed.MainGameClickListener;
import unnamed.MainGameExpandClickListener;
import unnamed.ServiceLocator;

public class GuildMainGameManageOverFragment extends BaseFragment {

    public boolean enabled;
    private View contentView = null;
    private String myAccount;
    IGuildEvent.GuildAdminsChangeEvent adminsChangeListener = new MainGameAdminsChangeListener(this);
    View.OnClickListener clickListener = new MainGameClickListener(this);

    public static String getMyAccount(GuildMainGameManageOverFragment fragment) {
        return fragment.myAccount;
    }

    public static void refreshPermissions(GuildMainGameManageOverFragment fragment) {
        fragment.updatePermissionViews();
    }

    public static GuildMainGameManageOverFragment newInstance() {
        GuildMainGameManageOverFragment fragment = new GuildMainGameManageOverFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.myAccount = ((AccountService) ServiceLocator.get(AccountService.class)).getMyAccount();
    }

    @Override
    public void addEvents() {
        super.addEvents();
        EventCenter.addHandlerWithSource(getActivity(), this.adminsChangeListener);
    }

    @Override
    public boolean willRemoveEventSourceOnPause() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.contentView = inflater.inflate(R.layout.fragment_guild_main_game_manage_over, container, false);
        updatePermissionViews();
        return this.contentView;
    }

    /**
     * Requires contentView from onCreateView. Each call rebinds the listeners and recomputes
     * visibility and backgrounds from scratch, so a call after a permission change gives the same
     * result as a freshly built view.
     */
    private void updatePermissionViews() {
        LinearLayout gameTitleView = (LinearLayout) this.contentView.findViewById(R.id.guild_main_game_title);
        LinearLayout menu = (LinearLayout) this.contentView.findViewById(R.id.guild_main_game_menu);
        ImageView arrowView = (ImageView) this.contentView.findViewById(R.id.guild_main_game_arrow);
        gameTitleView.setOnClickListener(new MainGameExpandClickListener(this, arrowView, gameTitleView, menu));
        int permissions = ((GuildService) ServiceLocator.get(GuildService.class)).getMyPermissions();
        LinearLayout serverNameItem = (LinearLayout) this.contentView.findViewById(R.id.guild_main_game_server_name);
        LinearLayout serverItem = (LinearLayout) this.contentView.findViewById(R.id.guild_main_game_server);
        LinearLayout battleNameItem = (LinearLayout) this.contentView.findViewById(R.id.guild_main_game_battle_name);
        LinearLayout battleItem = (LinearLayout) this.contentView.findViewById(R.id.guild_main_game_battle);
        serverNameItem.setOnClickListener(this.clickListener);
        serverItem.setOnClickListener(this.clickListener);
        battleNameItem.setOnClickListener(this.clickListener);
        battleItem.setOnClickListener(this.clickListener);
        // The pairing follows the code, not the variable names: bit 64 shows serverNameItem, bit
        // 33554432 serverItem, bit 128 battleNameItem and bit 256 battleItem.
        boolean serverVisible = GuildPermission.havePermission(permissions, 33554432);
        boolean battleNameVisible = GuildPermission.havePermission(permissions, 64);
        serverNameItem.setVisibility(!battleNameVisible ? 8 : 0);
        serverItem.setVisibility(!serverVisible ? 8 : 0);
        boolean battleVisible = GuildPermission.havePermission(permissions, 128);
        battleNameItem.setVisibility(!battleVisible ? 8 : 0);
        boolean machineVisible = GuildPermission.havePermission(permissions, 256);
        battleItem.setVisibility(!machineVisible ? 8 : 0);
        // The section is VISIBLE if any of the four bits is set and GONE only when all are clear.
        // For example, a mask of 128 stops at the second test and yields 0, while a mask with none
        // of 64, 128, 256 or 33554432 reaches the innermost test and yields 8.
        this.contentView.setVisibility(!battleNameVisible ? !battleVisible ? !machineVisible ? serverVisible ? 0 : 8 : 0 : 0 : 0);
        // All four backgrounds are reset first, so a bottom-rounded background left by an earlier
        // call is cleared when permissions change.
        serverNameItem.setBackgroundResource(R.drawable.shape_item);
        serverItem.setBackgroundResource(R.drawable.shape_item);
        battleNameItem.setBackgroundResource(R.drawable.shape_item);
        battleItem.setBackgroundResource(R.drawable.shape_item);
        // The last visible item gets the bottom-rounded background
        if (machineVisible) {
            battleItem.setBackgroundResource(R.drawable.shape_item_bottom);
        } else if (battleVisible) {
            battleNameItem.setBackgroundResource(R.drawable.shape_item_bottom);
        } else if (serverVisible) {
            serverItem.setBackgroundResource(R.drawable.shape_item_bottom);
        } else if (battleNameVisible) {
            serverNameItem.setBackgroundResource(R.drawable.shape_item_bottom);
        }
    }
}
