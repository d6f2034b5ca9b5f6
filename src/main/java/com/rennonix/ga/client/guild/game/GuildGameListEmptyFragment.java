/*
 * Shows the empty guild-game list. Its message and add button depend on whether the user's guild
 * permission includes value 16, as checked by GuildPermissionV2.
 */
package com.rennonix.ga.client.guild.game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.model.guild.permission.GuildPermissionV2;

import unnamed.AddGameClickListener;
import unnamed.ServiceLocator;

public class GuildGameListEmptyFragment extends BaseFragment {

    private TextView emptyTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(2131427734, container, false);

        emptyTextView = (TextView)rootView.findViewById(2131297567);

        View btn = rootView.findViewById(2131297542);

        // With the permission, one message is shown and the button is visible and wired to the
        // add-game listener. Without it, a different message is shown and the button is hidden, so
        // it takes no space.
        if (GuildPermissionV2.havePermission(ServiceLocator.getGuildManager().getMyGuildPermission(), 16)) {
            emptyTextView.setText(2131625433);
            btn.setVisibility(View.VISIBLE);
            btn.setOnClickListener(new AddGameClickListener(this));
        } else {
            emptyTextView.setText(2131625434);
            btn.setVisibility(View.GONE);
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
