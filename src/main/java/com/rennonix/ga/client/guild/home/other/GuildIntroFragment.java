package com.rennonix.ga.client.guild.home.other;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.base.util.StringUtils;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.model.guild.GuildDetailInfo;

import unnamed.GuildIntroCallback;
import unnamed.GuildManager;
import unnamed.ServiceLocator;

/**
 * Shows a guild's description and hides its container when the description is blank.
 */
public class GuildIntroFragment extends BaseFragment {
    private View rootView = null;
    private long guildId;
    private GuildDetailInfo guildDetail;
    private GuildManager guildManager;
    private TextView descText;
    private LinearLayout descContainer;

    /**
     * These static accessors expose private fields to code outside the class. The setter returns
     * the value it stored.
     */
    public static GuildIntroFragment newInstance(long guildId, java.io.Serializable guildInfo) {
        GuildIntroFragment fragment = new GuildIntroFragment();
        Bundle args = new Bundle();
        args.putLong("com.rennonix.ga.extra.guildID", guildId);
        args.putSerializable(GuildHomeOtherActivity.guildDetailInfoExtra, guildInfo);
        fragment.setArguments(args);
        return fragment;
    }

    public static GuildDetailInfo setGuildDetail(GuildIntroFragment fragment, GuildDetailInfo guildDetail) {
        fragment.guildDetail = guildDetail;
        return guildDetail;
    }

    public static String getLogTag(GuildIntroFragment fragment) {
        return fragment.logTag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments, the manager and the cached detail are read only on first inflation. The view
        // lookups below run on every call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.guild_home_part_intro, container, false);
            Bundle b = getArguments();
            guildId = b.getLong("com.rennonix.ga.extra.guildID", 0);
            guildManager = ServiceLocator.getGuildManager();
            guildDetail = guildManager.getGuildInfo(guildId);
        }

        descText = (TextView) rootView.findViewById(R.id.tv_guild_desc);
        descContainer = (LinearLayout) rootView.findViewById(R.id.ll_guild_desc);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (guildDetail != null) {
            bindDescription();
        }
        // Requested on every view creation, even when cached detail was already bound.
        guildManager.requestGuildInfo(guildId, new GuildIntroCallback(this, this));
    }

    /**
     * Requires a non-null guildDetail. Only the blank branch changes the container's visibility.
     */
    private void bindDescription() {
        if(StringUtils.isBlank(guildDetail.desc)){
            descContainer.setVisibility(View.GONE);
        } else {
            descText.setText(guildDetail.desc);
        }
    }

    /**
     * Re-binds after guildDetail has been replaced. guildDetail must be non-null.
     */
    public static void refreshDescription(GuildIntroFragment fragment) {
        fragment.bindDescription();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
