/*
 * Lists guild members with their game download statistics, along with a search box and a footer
 * count. The download list comes from GuildGameService: from its cache in onResume, and through
 * MemberDownloadCallback after the request sent in onCreate. setData keys those records by member
 * uid in the adapter's map, then asks GuildService for member info on exactly those uids through
 * MemberInfoCallback. The search, touch and callback helpers receive this activity, which is why
 * the input, adapter, footer text and member list are public.
 */
package com.rennonix.ga.client.guild.game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.SimpleTitledActivity;
import com.rennonix.ga.model.game.GuildMemberGameDownloadInfo;
import com.rennonix.ga.model.guild.GuildMemberInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.GuildGameService;
import unnamed.GuildService;
import unnamed.MemberDownloadAdapter;
import unnamed.MemberDownloadCallback;
import unnamed.MemberInfoCallback;
import unnamed.MemberListTouchListener;
import unnamed.MemberSearchActionListener;
import unnamed.MemberSearchWatcher;
import unnamed.ServiceLocator;
import unnamed.ToastHelper;

public class GuildGameMemberDownloadListActivity extends SimpleTitledActivity {
    public EditText searchInput;
    private ListView memberList;
    /**
     * Created with the field, before onCreate runs, and also serves as the list's item click
     * listener.
     */
    public MemberDownloadAdapter adapter = new MemberDownloadAdapter(this);
    public TextView footerText;
    public List<GuildMemberInfo> memberInfos = new ArrayList<GuildMemberInfo>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guild_members_list);
        getSimpleTextTitleBar().setTitle(R.string.game_download_list_title);
        searchInput = (EditText) findViewById(R.id.search_input);
        searchInput.addTextChangedListener(new MemberSearchWatcher(this));
        searchInput.setOnEditorActionListener(new MemberSearchActionListener(this));
        memberList = (ListView) findViewById(R.id.member_list);
        View emptyView = findViewById(R.id.empty_content);
        memberList.setEmptyView(emptyView);
        memberList.setAdapter(adapter);
        memberList.setOnItemClickListener(adapter);
        View footer = LayoutInflater.from(this).inflate(R.layout.guild_game_member_list_footer, null);
        footerText = (TextView) footer.findViewById(R.id.total_number);
        memberList.addFooterView(footer);
        memberList.setOnTouchListener(new MemberListTouchListener(this));
        // A null cached list means no data is available yet, so a loading toast is shown; the
        // fresh request is sent in both cases.
        if (ServiceLocator.get(GuildGameService.class).getMemberDownloadList() == null) {
            ToastHelper.show(this, getString(R.string.member_download_loading));
        }
        ServiceLocator.get(GuildGameService.class).requestMemberDownloadList(new MemberDownloadCallback(this, this));
    }

    public final void setData(List<GuildMemberGameDownloadInfo> downloadStatistic) {
        // Null or empty input changes nothing, and a paused activity also ignores the data and
        // keeps the previous map.
        if (downloadStatistic != null && downloadStatistic.size() > 0) {
            if (isPaused()) {
                return;
            }
            // The map is cleared and rebuilt, so repeated calls replace rather than merge, and a
            // uid seen twice keeps its last record.
            adapter.downloadInfoMap.clear();
            for (GuildMemberGameDownloadInfo info : downloadStatistic) {
                adapter.downloadInfoMap.put(info.uid, info);
            }
            GuildService guildService = ServiceLocator.get(GuildService.class);
            List<Integer> uids = new ArrayList<Integer>();
            // Uids are taken from the map's keys, so each is requested once: records for uids 5,
            // 7, 5 yield a request for two uids.
            for (Integer uid : adapter.downloadInfoMap.keySet()) {
                uids.add(uid);
            }
            guildService.requestGuildMemberInfoByUidList(uids,
                    new MemberInfoCallback(this, this)
            );
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On each resume the cached list, if present, goes through setData again, which sends a
        // new member-info request.
        List<GuildMemberGameDownloadInfo> members = ServiceLocator.get(GuildGameService.class).getMemberDownloadList();
        if (members != null) {
            setData(members);
        }
    }
}
