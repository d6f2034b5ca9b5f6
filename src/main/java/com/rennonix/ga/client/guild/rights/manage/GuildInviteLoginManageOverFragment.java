/*
 * Builds the invite-login section: inflates its layout and attaches one click listener, created
 * with this fragment, to the QR-code item. It holds no guild or permission state and shows the
 * same content for every user.
 */
package com.rennonix.ga.client.guild.rights.manage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.BaseFragment;

import unnamed.InviteLoginClickListener;

public class GuildInviteLoginManageOverFragment extends BaseFragment {

    private View contentView = null;
    /**
     * Created once per fragment instance and reused if the view is rebuilt.
     */
    View.OnClickListener clickListener = new InviteLoginClickListener(this);

    public static GuildInviteLoginManageOverFragment newInstance() {
        GuildInviteLoginManageOverFragment fragment = new GuildInviteLoginManageOverFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.contentView = inflater.inflate(R.layout.fragment_guild_invite_login_manage_over, container, false);
        ((LinearLayout) this.contentView.findViewById(R.id.guild_manage_qrcode_item)).setOnClickListener(this.clickListener);
        return this.contentView;
    }
}
