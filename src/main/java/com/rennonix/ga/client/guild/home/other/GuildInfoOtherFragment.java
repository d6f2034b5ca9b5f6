/*
 * Shows a guild's profile card: icon, name, display id, member and gift counts, and manifesto.
 * onCreateView reads the guild id from the arguments, looks up the views once per instance and
 * binds any guild detail the guild manager already holds. It then requests fresh info through a
 * callback given this fragment, and onResume repeats that request. bindGuildInfo fills the views.
 * The static updateGuildInfo, getGuildInfo, setGuildInfo, getGuildId and getGuildIcon let outside
 * code read or replace the detail and re-bind it.
 */
package com.rennonix.ga.client.guild.home.other;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennonix.ga.R;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.base.util.StringUtils;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.model.guild.GuildDetailInfo;

import unnamed.GuildInfoClickListener;
import unnamed.GuildInfoOtherCallback;
import unnamed.GuildManager;
import unnamed.ServiceLocator;
import unnamed.ToastUtil;

public class GuildInfoOtherFragment extends BaseFragment {
    private View rootView;
    private long guildId;
    private GuildManager guildManager;
    private GuildDetailInfo guildInfo;
    private SimpleDraweeView guildIcon;
    private TextView nameText;
    private TextView idText;
    private TextView memberCountText;
    private TextView giftCountText;
    private Button joinButton;
    private View headerSpacer;
    private View contentView;
    private RelativeLayout headerLayout;
    private TextView emptyText;
    private WebView webView;
    private View loadingView;
    private TextView manifestoText;
    private View infoContainer;
    /**
     * Created with the fragment at construction, so it is ready when onCreateView sets it on the
     * icon.
     */
    private View.OnClickListener clickListener = new GuildInfoClickListener(this);

    /**
     * Only the guild id goes into the arguments; onCreateView reads it back with 0 as the default.
     */
    public static GuildInfoOtherFragment newInstance(long guildId) {
        GuildInfoOtherFragment fragment = new GuildInfoOtherFragment();
        Bundle args = new Bundle();
        args.putLong("com.rennonix.ga.extra.guildID", guildId);
        fragment.setArguments(args);
        return fragment;
    }

    public static SimpleDraweeView getGuildIcon(GuildInfoOtherFragment fragment) {
        return fragment.guildIcon;
    }

    public static GuildDetailInfo setGuildInfo(GuildInfoOtherFragment fragment, GuildDetailInfo guildInfo) {
        fragment.guildInfo = guildInfo;
        return guildInfo;
    }

    public static GuildDetailInfo getGuildInfo(GuildInfoOtherFragment fragment) {
        return fragment.guildInfo;
    }

    public static void updateGuildInfo(GuildInfoOtherFragment fragment, GuildDetailInfo info) {
        fragment.bindGuildInfo(info);
    }

    public static long getGuildId(GuildInfoOtherFragment fragment) {
        return fragment.guildId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @SuppressLint({"WrongViewCast"})
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle b = getArguments();
        // Read on every call, unlike the views, which are found only when the root is first
        // inflated.
        this.guildId = b.getLong("com.rennonix.ga.extra.guildID", 0L);
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.guild_home_part_info, container, false);

            this.infoContainer = this.rootView.findViewById(R.id.ll_guild_info_container);
            this.guildIcon = (SimpleDraweeView) this.rootView.findViewById(R.id.sdv_guild_info_icon);
            this.nameText = (TextView) this.rootView.findViewById(R.id.tv_guild_info_name);
            this.idText = (TextView) this.rootView.findViewById(R.id.tv_guild_info_id);
            this.memberCountText = (TextView) this.rootView.findViewById(R.id.tv_guild_info_members);
            this.giftCountText = (TextView) this.rootView.findViewById(R.id.tv_guild_info_gifts);
            this.manifestoText = (TextView) this.rootView.findViewById(R.id.tv_guild_info_manifesto);
            this.headerLayout = (RelativeLayout) this.rootView.findViewById(R.id.profile_header);
            this.emptyText = (TextView) this.rootView.findViewById(R.id.guild_empty);
            this.guildIcon.setOnClickListener(this.clickListener);

            // The shadow, join button, header and empty text start hidden, and nothing in this
            // class makes them visible again.
            this.rootView.findViewById(R.id.guild_shadow).setVisibility(View.GONE);

            this.joinButton = (Button) this.rootView.findViewById(R.id.guild_join);
            this.joinButton.setVisibility(View.GONE);

            this.headerLayout.setVisibility(View.GONE);
            this.emptyText.setVisibility(View.GONE);

            this.contentView = this.rootView.findViewById(R.id.guild_info_content);
            this.webView = (WebView) this.rootView.findViewById(R.id.guild_info_web);
            this.loadingView = this.rootView.findViewById(R.id.guild_info_loading);
            this.headerSpacer = this.rootView.findViewById(R.id.guild_info_header_spacer);
        }
        this.guildManager = ServiceLocator.getGuildManager();
        this.guildInfo = this.guildManager.getGuildInfo(this.guildId);
        // Cached detail is bound before the request goes out, so the card shows the stored values
        // until the callback runs.
        if (this.guildInfo != null) {
            bindGuildInfo(this.guildInfo);
        }
        refreshGuildInfo();
        // These visibility changes run after the bind and on every view creation. Loading is
        // therefore shown and the content and web views are hidden each time, even when cached
        // detail exists.
        this.loadingView.setVisibility(View.VISIBLE);
        this.contentView.setVisibility(View.GONE);
        this.webView.setVisibility(View.GONE);
        // The cast requires the spacer's parent to be a RelativeLayout. The 60 dp top margin is
        // converted to pixels for the activity and takes effect only once the params are set back
        // on the spacer.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.headerSpacer.getLayoutParams();
        layoutParams.setMargins(0, ToastUtil.dpToPx(getActivity(), 60), 0, 0);
        this.headerSpacer.setLayoutParams(layoutParams);

        this.rootView.findViewById(R.id.guild_type).setVisibility(View.GONE);
        this.rootView.findViewById(R.id.guild_leader_arrow).setVisibility(View.GONE);

        return this.rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume sends another request, in addition to the one from onCreateView.
        refreshGuildInfo();
    }

    private void refreshGuildInfo() {
        this.guildManager.requestGuildInfo(this.guildId, new GuildInfoOtherCallback(GuildInfoOtherFragment.this, GuildInfoOtherFragment.this));
    }

    @Override
    public final void addEvents() {
        super.addEvents();
    }

    @Override
    public final boolean willRemoveEventSourceOnPause() {
        return true;
    }

    @SuppressLint({"StringFormatMatches"})
    @TargetApi(16)
    private void bindGuildInfo(GuildDetailInfo info) {
        // A null detail is logged under the base class's log tag and leaves all views as they
        // were, so a null passed to updateGuildInfo changes nothing.
        if (info == null) {
            Log.w(this.logTag, "guild info is null, skip fill view.");
            return;
        }
        this.infoContainer.setVisibility(View.VISIBLE);
        this.manifestoText.setVisibility(View.VISIBLE);
        if (StringUtils.isEmpty(info.manifesto)) {
            // An empty or null manifesto, as judged by StringUtils.isEmpty, is replaced by the
            // placeholder string inserted through the same format resource.
            this.manifestoText.setText(getString(R.string.guild_info_manifesto, getString(R.string.guild_info_manifesto_empty)));
        } else {
            this.manifestoText.setText(getString(R.string.guild_info_manifesto, info.manifesto));
        }
        this.nameText.setText(info.guildName);
        // The numbers are turned into strings first, because TextView.setText(int) would treat
        // them as resource ids.
        this.idText.setText(String.valueOf(info.guildDisplayId));
        this.memberCountText.setText(String.valueOf(info.memberCount));
        this.giftCountText.setText(String.valueOf(info.giftCount));
        // The icon is loaded by the guild's account.
        ServiceLocator.getIconLoader().loadSmallIcon(getActivity(), info.getAccount(), this.guildIcon);
    }

    @Override
    public void onPause() {
        super.onPause();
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
