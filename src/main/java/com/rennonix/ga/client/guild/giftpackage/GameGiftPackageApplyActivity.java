/*
 * Lists the guild's appliable gift packages for one game and lets the user send apply requests;
 * the game id and name arrive as intent extras. onCreate fills the adapter from the service's
 * cached list, and every onResume asks the service to refresh it through ApplyListCallback.
 * requestApply sends one apply. onApplySent, reached through the event center registration, marks
 * the matching packages in guildPackages and redraws the list. isFastDoubleClick keeps one
 * process-wide timestamp and reports taps that come less than a second after the last accepted
 * one.
 */
package com.rennonix.ga.client.guild.giftpackage;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.client.common.app.SimpleTitledActivity;
import com.rennonix.ga.model.giftpkg.GuildGiftPackage;
import com.rennonix.ga.service.giftpkg.IGiftPackageEvent;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApplyListCallback;
import unnamed.OnItemChangeListener;
import unnamed.ItemClickListener;
import unnamed.ApplySentCallback;
import unnamed.GameGiftPackageApplyAdapter;
import unnamed.ServiceLocator;
import unnamed.GiftPackageService;

public class GameGiftPackageApplyActivity extends SimpleTitledActivity
        implements IGiftPackageEvent.GuildGiftPackageApplyEvent {
    private ListView listView;
    public GameGiftPackageApplyAdapter adapter;
    private GiftPackageService service;
    private int gameId;
    private String gameName;
    public List<GuildGiftPackage> guildPackages;
    /**
     * Holds only gameId; the service methods used here take a list of game ids.
     */
    private List<Integer> gameIds = new ArrayList<>();

    private static long lastClickTime;
    private LinearLayout emptyLayout;
    private TextView emptyText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_package_apply);
        service = ServiceLocator.get(GiftPackageService.class);
        // A missing extra gives 0, which is still added to gameIds and used for every request.
        gameId = getIntent().getIntExtra("gameId", 0);
        gameIds.add(gameId);
        gameName = getIntent().getStringExtra("gameName");
        listView = (ListView) findViewById(R.id.list);
        emptyLayout = (LinearLayout) findViewById(R.id.sign_list_empty);
        emptyText = (TextView) findViewById(R.id.empty_data_text);
        initListView();
        updateTitleName();
        // Registers this activity with the event center; onApplySent is the handler it implements
        // from IGiftPackageEvent.GuildGiftPackageApplyEvent.
        EventCenter.addHandlerWithSource(this, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        service.requestMyGuildAppliableGiftPackages(gameIds, new ApplyListCallback(this,this));

    }

    protected void updateTitleName() {
        getSimpleTextTitleBar().setTitle(2131624698, getString(R.string.gift_apply_game_title, gameName));
    }


    private void initListView() {
        adapter = new GameGiftPackageApplyAdapter(this);
        listView.setAdapter(adapter);
        adapter.setData(service.getMyGuildAppliableGiftPackages(gameIds));
        adapter.notifyDataSetChanged();
        adapter.listener = new OnItemChangeListener(this);
        listView.setOnItemClickListener(new ItemClickListener(this));
        listView.setDividerHeight(0);
    }

    @Override
    public void onApplySent(int errorCode,int giftPackageId) {
        // Events that arrive while paused are dropped. guildPackages is never assigned in this
        // class, so while it is null nothing changes.
        if (!isPaused()) {
            if (guildPackages!= null) {
                for (GuildGiftPackage p : guildPackages) {
                    if (giftPackageId== p.giftPackageId) {
                        // Each package with a matching id gets guildStatus 3, the status
                        // GiftPackageDetailActivity.updateButton shows as a disabled button.
                        p.guildStatus = 3;
                    }
                }
                adapter.setData(guildPackages);
                adapter.notifyDataSetChanged();
            }
        }
    }




    public final void viewNoDataVisible() {
        // A null cached list and an empty one get the same empty message. A non-empty list leaves
        // the empty views untouched, so they are never hidden here.
        if (service.getMyGuildAppliableGiftPackages(gameIds) == null) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText(getString(R.string.gift_apply_game_empty));

        } else if (service.getMyGuildAppliableGiftPackages(gameIds).size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText(getString(R.string.gift_apply_game_empty));
        }
    }

    public final void requestApply(int giftPackageId) {
        GiftPackageService service = ServiceLocator.get(GiftPackageService.class);
        service.sendGuildGiftPackageApply(giftPackageId, new ApplySentCallback(this,this,giftPackageId));
    }


    /**
     * lastClickTime is static, so the check spans all instances. Example: after an accepted tap at
     * 5000 ms, a tap at 5600 gives 600 and returns true without moving the timestamp. A tap at
     * 6200 gives 1200, returns false and stores 6200. A difference of 0 or less is treated as a
     * new tap.
     */
    public static boolean isFastDoubleClick() {
        long nowTime = System.currentTimeMillis();
        long timeD = nowTime - lastClickTime;
        if (0 < timeD && timeD < 1000) {
            // 1秒内连续触发 事件返回true
            return true;
        } else {
            // 1秒外触发事件，刷新点击按钮的时间
            lastClickTime = nowTime;
            return false;
        }
    }
}
