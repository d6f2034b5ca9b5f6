/*
 * Shows the guild's overview of appliable gift packages grouped for application, with a header
 * that counts them. onCreate fills the list from the service's cached overview. Every onResume
 * first checks how many games the guild has: with none it shows an add-game prompt, otherwise it
 * hides that prompt and requests fresh data through HallDataCallback. notGiftApply shows the empty
 * state when the cached overview is null or empty. The title bar's right button opens the apply
 * record page.
 */
package com.rennonix.ga.client.guild.giftpackage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.SimpleTitledActivity;
import com.rennonix.ga.model.guild.GuildDetailInfo;

import unnamed.TitleBarBackListener;
import unnamed.HallItemClickListener;
import unnamed.HallDataCallback;
import unnamed.NotAddGameClickListener;
import unnamed.GiftPackageApplyHallAdapter;
import unnamed.ServiceLocator;
import unnamed.GiftPackageService;
import unnamed.GuildGameService;
import unnamed.GuildService;

public class GiftPackageApplyHallActivity extends SimpleTitledActivity {

    private ListView listView;
    public GiftPackageApplyHallAdapter adapter;
    private GiftPackageService service;
    private TextView headerCountView;
    private LinearLayout emptyLayout;
    private TextView emptyTitleText;
    private TextView emptyHintText;
    private Button emptyButton;
    private GuildDetailInfo guildInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the same layout as the per-game apply page, so the list and empty views share
        // ids.
        setContentView(R.layout.activity_gift_package_apply);
        listView = (ListView) findViewById(R.id.list);
        service = ServiceLocator.get(GiftPackageService.class);
        // initListView must follow the listView lookup because initHeaderView adds the header to
        // it.
        initListView();
    }

    @Override
    public void onResume() {
        super.onResume();
        setContent();
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        getSimpleTextTitleBar().setTitle(2131624698, getString(R.string.gift_apply_hall_title));
        getSimpleTextTitleBar().setRightButton(getString(R.string.gift_apply_record_title),
                v -> startActivity(new android.content.Intent(this, GiftPackageApplyRecordActivity.class)));
        getSimpleTextTitleBar().showRightButton();
        // Replaces the default back action with TitleBarBackListener.
        getSimpleTextTitleBar().backView.setOnClickListener(new TitleBarBackListener(this));
    }

    private void initHeaderView() {
        guildInfo = ServiceLocator.get(GuildService.class).getMyGuildInfo();
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with no parent, so the header is attached only through addHeaderView.
        View headView = inflater.inflate(R.layout.gift_package_apply_hall_header, null);
        headerCountView = (TextView) headView.findViewById(R.id.activity_header_title);
        // The header is added before setAdapter and occupies list position 0, so item click
        // positions are offset by one.
        listView.addHeaderView(headView);
        headerCountView.setVisibility(View.GONE);
        // The empty-state views are looked up here because setContent in onResume needs them;
        // onCreate runs this first.
        emptyLayout = (LinearLayout) findViewById(R.id.sign_list_empty);
        emptyTitleText = (TextView) findViewById(R.id.empty_data_text);
        emptyHintText = (TextView) findViewById(R.id.empty_data_text1);
        emptyButton = (Button) findViewById(R.id.empty_data_btn);
    }

    private void initListView() {
        initHeaderView();
        adapter = new GiftPackageApplyHallAdapter(this);
        listView.setAdapter(adapter);
        adapter.setData(service.getMyGuildAppliableGiftPackagesOverView());
        // The count header stays hidden when the cached overview is empty.
        if (adapter.getCount() != 0) {
            updateHeadTitle(adapter.getCount());
        }
        adapter.notifyDataSetChanged();
        listView.setOnItemClickListener(new HallItemClickListener(this));
        listView.setDividerHeight(0);
    }


    public final void updateHeadTitle(int count) {
        headerCountView.setVisibility(View.VISIBLE);
        headerCountView.setText(getString(R.string.gift_apply_hall_count, count));
    }


    private void requestData() {
        service.requestMyGuildAppliableGiftPackagesOverView(new HallDataCallback(this,this));
    }
    /**
     * A guild with zero games gets the add-game prompt and no request. Otherwise the prompt from
     * an earlier resume is hidden before fetching.
     */
    private void setContent() {
        GuildGameService guildGameService = ServiceLocator.get(GuildGameService.class);
        if (guildGameService.getMyGuildGameCount() == 0) {
            notAddGuildGame();
        }else {
            emptyLayout.setVisibility(View.GONE);
            emptyButton.setVisibility(View.GONE);
            requestData();
        }
    }
    private void notAddGuildGame(){
        emptyLayout.setVisibility(View.VISIBLE);
        emptyTitleText.setVisibility(View.VISIBLE);
        emptyHintText.setVisibility(View.VISIBLE);
        emptyTitleText.setText(getString(R.string.gift_apply_no_guild_game));
        emptyHintText.setText(getString(R.string.gift_apply_no_guild_game_hint));
        emptyButton.setVisibility(View.VISIBLE);
        emptyButton.setText(getString(R.string.gift_apply_add_game));
        emptyButton.setOnClickListener(new NotAddGameClickListener(this));
    }


    /**
     * Null and empty overviews get the same message and hide the count header; a non-empty
     * overview leaves the empty views unchanged.
     */
    public final void notGiftApply() {
        if (service.getMyGuildAppliableGiftPackagesOverView() == null) {
            headerCountView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyTitleText.setVisibility(View.VISIBLE);
            emptyHintText.setVisibility(View.VISIBLE);
            emptyTitleText.setText(getString(R.string.gift_apply_hall_empty));
            emptyHintText.setText(getString(R.string.gift_apply_hall_empty_hint));
        } else if (service.getMyGuildAppliableGiftPackagesOverView().size() == 0) {
            headerCountView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyTitleText.setVisibility(View.VISIBLE);
            emptyHintText.setVisibility(View.VISIBLE);
            emptyTitleText.setText(getString(R.string.gift_apply_hall_empty));
            emptyHintText.setText(getString(R.string.gift_apply_hall_empty_hint));
        }
    }

}
