/*
 * Builds the home page of a guild viewed from outside it. onCreateView inflates the page once,
 * styles the action bar, takes the guild info from GuildService's cache or requests it with a
 * callback, and adds five child fragments that each receive the guild id. onViewCreated hides the
 * join button for users already in a guild and wires its click listener, and onResume reports
 * which page led here. The static accessors let other classes read and replace the private
 * guildInfo.
 */
package com.rennonix.ga.client.guild.home.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.model.guild.GuildDetailInfo;

import java.io.Serializable;

import unnamed.ActionBarHelper;
import unnamed.JoinClickListener;
import unnamed.GuildInfoCallback;
import unnamed.ServiceLocator;
import unnamed.GuildService;
import unnamed.PageTracker;
import unnamed.ClickReporter;

public class GuildHomeOtherFragment extends BaseFragment {
    /**
     * Serializable info passed in by the host activity; it is forwarded to four of the child
     * fragments, while the guild info child gets only the id.
     */
    private Serializable guildInfoArg;
    private View rootView;
    private ActionBarHelper loader;
    private GuildService guildService;
    private Button joinButton;
    private long guildId;
    private GuildDetailInfo guildInfo;

    public static GuildDetailInfo getGuildInfo(GuildHomeOtherFragment fragment) {
        return fragment.guildInfo;
    }

    /**
     * Returns the value it stores so callers can use the assignment in an expression.
     */
    public static GuildDetailInfo setGuildInfo(GuildHomeOtherFragment fragment, GuildDetailInfo guildInfo) {
        fragment.guildInfo = guildInfo;
        return guildInfo;
    }

    /**
     * Returns the inherited tag field, not a field declared in this class.
     */
    public static String getGuildName(GuildHomeOtherFragment fragment) {
        return fragment.tag;
    }

    /**
     * The argument keys must match those read back in onResume and onCreateView; guildInfoArg may
     * be null.
     */
    public static GuildHomeOtherFragment newInstance(long guildID, int fromPage, Serializable guildInfoArg) {
        GuildHomeOtherFragment fragment = new GuildHomeOtherFragment();
        Bundle args = new Bundle();
        args.putLong("com.rennonix.ga.extra.guildID", guildID);
        args.putInt("com.rennonix.ga.client.util.intent.extra.frompage", fromPage);
        args.putSerializable(GuildHomeOtherActivity.guildDetailInfoExtra, guildInfoArg);
        fragment.setArguments(args);
        return fragment;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void onResume() {
        super.onResume();

        // Runs on every resume, so each return to this screen tracks and reports again. Frompage
        // values 1 to 8 each log their own page name and report their own code, while 0 (the
        // default when nothing was passed) and any other value report nothing.
        switch (getArguments().getInt("com.rennonix.ga.client.util.intent.extra.frompage", 0)) {
            case 1:
                PageTracker.track(getActivity(), "game_guild_list_guild_home", "");
                getActivity();
                ClickReporter.report("64000148");
                break;
            case 2:
                PageTracker.track(getActivity(), "guild_rankin_guild_home", "");
                getActivity();
                ClickReporter.report("64000149");
                break;
            case 3:
                PageTracker.track(getActivity(), "guild_search_panel_guild_home", "");
                getActivity();
                ClickReporter.report("64000151");
                break;
            case 4:
                PageTracker.track(getActivity(), "hot_search_guild_home", "");
                getActivity();
                ClickReporter.report("64000150");
                break;
            case 5:
                PageTracker.track(getActivity(), "id_search_guild_home", "");
                getActivity();
                ClickReporter.report("64000152");
                break;
            case 6:
                PageTracker.track(getActivity(), "name_search_guild_home", "");
                getActivity();
                ClickReporter.report("64000153");
                break;
            case 7:
                PageTracker.track(getActivity(), "game_search_guild_home", "");
                getActivity();
                ClickReporter.report("64000154");
                break;
            case 8:
                PageTracker.track(getActivity(), "js_guild_home", "");
                getActivity();
                ClickReporter.report("64000155");
                break;
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is kept in a field, so later calls, for example when returning from the back
        // stack, return the same view and do not add the child fragments a second time.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_guild_home_other, container, false);

            // The action bar is restyled with the guild title, back icon, home background and
            // white text for both title views.
            this.loader = new ActionBarHelper(getActivity());
            this.loader.setViewText(R.id.mFragmentRoot, getString(R.string.guild_title));
            this.loader.setBackIcon(R.drawable.ic_back_normal);
            this.loader.setBackgroundColor(getResources().getColor(R.color.home_bg_color));
            this.loader.setViewTextColor(R.id.title_bar_title, getResources().getColor(R.color.text_color_white));
            this.loader.setViewTextColor(R.id.tv_action_title, getResources().getColor(R.color.text_color_white));

            joinButton = (Button) rootView.findViewById(R.id.btn_join);
            guildService = ServiceLocator.get(GuildService.class);
            guildId = getArguments().getLong("com.rennonix.ga.extra.guildID", 0L);
            guildInfoArg = getArguments().getSerializable(GuildHomeOtherActivity.guildDetailInfoExtra);
            // A null result means the service has no cached info yet, so it is fetched
            // asynchronously and the callback receives this fragment.
            guildInfo = guildService.getGuildInfo(guildId);

            if (guildInfo == null) {
                guildService.requestGuildInfo(guildId, new GuildInfoCallback(this, this));
            }

            GuildInfoOtherFragment guildInfoOtherFragment = GuildInfoOtherFragment.newInstance(guildId);
            GuildPresidentFragment guildPresidentFragment = GuildPresidentFragment.newInstance(guildId, this.guildInfoArg);
            GuildGamesFragment guildGamesFragment = GuildGamesFragment.newInstance(guildId, this.guildInfoArg);
            GuildIntroFragment guildIntroFragment = GuildIntroFragment.newInstance(guildId, this.guildInfoArg);
            GuildAlbumHomeFragment guildAlbumHomeFragment = GuildAlbumHomeFragment.newInstance(guildId, this.guildInfoArg);

            // All five children go into one container in one transaction, in this order, and each
            // tag allows a later findFragmentByTag lookup.
            getChildFragmentManager().beginTransaction()
                    .add(R.id.guild_home_other_parts, guildInfoOtherFragment, "fragmentTagGuildInfo")
                    .add(R.id.guild_home_other_parts, guildPresidentFragment, "fragmentTagGuildPresident")
                    .add(R.id.guild_home_other_parts, guildGamesFragment, "fragmentTagGuildGames")
                    .add(R.id.guild_home_other_parts, guildIntroFragment, "fragmentTagMyGuildIntro")
                    .add(R.id.guild_home_other_parts, guildAlbumHomeFragment, "fragmentTagGuildAlbum").commit();
        }
        return this.rootView;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The button stays visible only while isInGuild returns false; the listener is attached
        // either way.
        if (ServiceLocator.get(GuildService.class).isInGuild()) {
            this.joinButton.setVisibility(View.GONE);
        }
        // joinButton is found in the first onCreateView, so this relies on that call having run,
        // which the fragment lifecycle ensures before onViewCreated.
        this.joinButton.setOnClickListener(new JoinClickListener(this));
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
