/*
 * Builds the gift-management section: an expandable title, a permission item and a send item, each
 * shown according to a bit tested in the permission mask from GuildService. updatePermissionViews
 * does all the binding and visibility work. It runs from onCreateView and again through the static
 * refreshPermissions, so code outside the class can redraw the section after permissions change.
 * An admins-change handler is registered with the activity as event source in addEvents.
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
import unnamed.GiftAdminsChangeListener;
import unnamed.GiftExpandClickListener;
import unnamed.GiftPermissionClickListener;
import unnamed.GuildService;
import unnamed.ServiceLocator;

public class GuildGiftManageOverFragment extends BaseFragment {

    public boolean enabled;
    private View contentView = null;
    /**
     * Cached once in onCreate from AccountService and exposed through the static getMyAccount; it
     * is not refreshed afterwards.
     */
    private String myAccount;
    IGuildEvent.GuildAdminsChangeEvent adminsChangeListener = new GiftAdminsChangeListener(this);
    View.OnClickListener clickListener = new GiftPermissionClickListener(this);

    public static String getMyAccount(GuildGiftManageOverFragment fragment) {
        return fragment.myAccount;
    }

    public static void refreshPermissions(GuildGiftManageOverFragment fragment) {
        fragment.updatePermissionViews();
    }

    public static GuildGiftManageOverFragment newInstance() {
        GuildGiftManageOverFragment fragment = new GuildGiftManageOverFragment();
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
        this.contentView = inflater.inflate(R.layout.fragment_guild_gift_manage_over, container, false);
        updatePermissionViews();
        return this.contentView;
    }

    /**
     * Needs contentView, so it must not run before onCreateView. Each call attaches a fresh expand
     * listener to the title and re-reads the permission mask, so repeated calls reflect the latest
     * permissions.
     */
    private void updatePermissionViews() {
        int i = 0;
        LinearLayout titleView = (LinearLayout) this.contentView.findViewById(R.id.guild_manage_gift);
        LinearLayout menu = (LinearLayout) this.contentView.findViewById(R.id.guild_manage_gift_menu);
        ImageView arrowView = (ImageView) this.contentView.findViewById(R.id.guild_manage_gift_arrow);
        titleView.setOnClickListener(new GiftExpandClickListener(this, arrowView, titleView, menu));
        int permissions = ((GuildService) ServiceLocator.get(GuildService.class)).getMyPermissions();
        // Bit 32 controls the send item; bit 16 (tested below) controls the permission item.
        boolean isVisible = GuildPermission.havePermission(permissions, 32);
        LinearLayout giftPermissionItem = (LinearLayout) this.contentView.findViewById(R.id.guild_manage_gift_permission_item);
        LinearLayout sendItem = (LinearLayout) this.contentView.findViewById(R.id.guild_manage_gift_send_item);
        giftPermissionItem.setOnClickListener(this.clickListener);
        sendItem.setOnClickListener(this.clickListener);
        // The bottom-rounded background goes to the send item when bit 32 is set, otherwise to the
        // permission item.
        if (isVisible) {
            sendItem.setBackgroundResource(R.drawable.shape_item_bottom);
        } else {
            giftPermissionItem.setBackgroundResource(R.drawable.shape_item_bottom);
        }
        boolean managePermission = GuildPermission.havePermission(permissions, 16);
        giftPermissionItem.setVisibility(managePermission ? 0 : 8);
        sendItem.setVisibility(isVisible ? 0 : 8);
        View view = this.contentView;
        // Hide the whole section when no gift permission is held
        if (!managePermission) {
            // The section stays VISIBLE (0) unless both bits are clear. For example, a mask of 16
            // keeps i = 0, a mask of 32 takes this branch and sets 0, and a mask of 0 sets GONE
            // (8).
            if (!isVisible) {
                i = 8;
            } else {
                i = 0;
            }
        }
        view.setVisibility(i);
    }
}
