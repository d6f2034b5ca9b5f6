/*
 * Shows recruit games in a grid. Each onCreate and each onResume asks RecruitService for the list
 * through RecruitGameListCallback, so a fresh activity sends two requests. refreshData copies the
 * static recruitGameList reference into the adapter and tells it to redraw.
 */
package com.rennonix.ga.client.gamecircles;

import android.os.Bundle;
import android.widget.GridView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.BackActionActivity;
import com.rennonix.ga.client.widget.summer.ListEmptyView;
import com.rennonix.ga.model.gamecircle.RecruitGameDetailInfo;

import java.util.List;

import unnamed.RecruitGameListCallback;
import unnamed.RecruitGameAdapter;
import unnamed.TitleBarHelper;
import unnamed.ServiceLocator;
import unnamed.RecruitService;

public class SeekGuildActivity extends BackActionActivity {

    private GridView gridView;
    /**
     * Static and shared by all instances, starting as null; this class only reads it, in
     * refreshData.
     */
    public static List<RecruitGameDetailInfo> recruitGameList = null;
    private RecruitGameAdapter adapter;
    private TitleBarHelper titleBarHelper;
    private ListEmptyView emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.seek_guild_layout);
        // initGridView runs before initData so the adapter and empty view exist before the first
        // request is sent.
        initGridView();
        initBar();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        requestRecruitGameDetailInfoList();
    }

    private void initBar() {
        titleBarHelper = new TitleBarHelper(this);
        titleBarHelper.setTitle(R.string.title_seek_guild);
        titleBarHelper.setRightButton("", null);
    }

    private void requestRecruitGameDetailInfoList() {
        RecruitService recruitService = ServiceLocator.getService(RecruitService.class);
        recruitService.requestRecruitGameList(new RecruitGameListCallback(this, this));
    }

    private void initGridView() {
        emptyView = (ListEmptyView) findViewById(R.id.empty_view);
        gridView = (GridView) findViewById(R.id.all_guild_grid_view);
        // The grid shows the empty view whenever the adapter has no items.
        gridView.setEmptyView(emptyView);
        adapter = new RecruitGameAdapter(this, this);
        gridView.setAdapter(adapter);
    }

    private void initData() {
        requestRecruitGameDetailInfoList();
    }

    public final void refreshData() {
        // The shared list reference is assigned directly, not copied, so it may be null if the
        // list was never set.
        adapter.data = recruitGameList;
        adapter.notifyDataSetChanged();
    }
}
