/*
 * Lists the guild depot's gift packages in a VHListView with a loading footer and an empty view
 * that has a reload button. setupViews runs once in onCreate and registers the empty view. Each
 * onResume shows the manager's cached list, if any, then requests the list again, passing a
 * callback built with this activity.
 */
package com.rennonix.ga.client.guild.giftpackage;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.SimpleTitledActivity;
import com.rennonix.ga.client.widget.base.VHListView;
import com.rennonix.ga.model.giftpkg.GuildDepotGiftPackage;

import java.util.List;

import unnamed.DepotRetryClickListener;
import unnamed.GuildDepotRequestCallback;
import unnamed.GuildGiftPackageDepotAdapter;
import unnamed.ServiceLocator;
import unnamed.GiftPackageManager;

public class GuildGiftPackageDepotActivity extends SimpleTitledActivity {

    private VHListView listView;
    /**
     * Built when the activity object is constructed, before onCreate, so it exists before
     * setupViews attaches it to the list.
     */
    public GuildGiftPackageDepotAdapter adapter = new GuildGiftPackageDepotAdapter(this, (byte) 0);
    public Context context;
    private LayoutInflater layoutInflater;
    private LinearLayout emptyLayout;
    private TextView emptyText;
    private Button retryButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guild_gift_depot_layout);
        setupViews();
    }

    private void setupViews() {
        // Public so code outside this class can reach the activity through it.
        context = this;
        listView = (VHListView) findViewById(R.id.depot_gift_list);
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the footer's root layout parameters from XML are not
        // applied.
        View v = layoutInflater.inflate(R.layout.general_load_util_footer, null);
        listView.addFooterView(v);
        listView.setAdapter(adapter);
        // Despite the name, this only prepares the empty state; once it is registered, the list
        // decides whether the empty view or the list is visible.
        noDataVisible();
    }

    private void noDataVisible() {
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        emptyText = (TextView) findViewById(R.id.empty_text);
        retryButton = (Button) findViewById(R.id.retry_button);

        // Made visible here, but after setEmptyView the list hides or shows it depending on
        // whether the adapter is empty.
        emptyLayout.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.VISIBLE);
        retryButton.setVisibility(View.VISIBLE);
        emptyText.setText(getString(R.string.guild_depot_empty));
        listView.setEmptyView(emptyLayout);

        retryButton.setText(getString(R.string.common_reload));
        // The reload button's click handling is done by DepotRetryClickListener, which is given
        // this activity.
        retryButton.setOnClickListener(new DepotRetryClickListener(this));
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        // The back button is hidden on this screen's title bar.
        getSimpleTextTitleBar().setBackButtonVisible(false);
        getSimpleTextTitleBar().setTitle(R.id.action_bar_title, getString(R.string.my_gift_package_depot));
    }

    @Override
    public void onResume() {
        super.onResume();
        setupData();
    }

    private void setupData() {
        List<GuildDepotGiftPackage> guildDepotGiftPackageList = ServiceLocator.get(GiftPackageManager.class).getGuildDepotGiftPackageList();
        // When the manager has no cached list, the adapter keeps its previous data, but the
        // request below is still sent.
        if (guildDepotGiftPackageList != null) {
            adapter.setData(guildDepotGiftPackageList);
            adapter.notifyDataSetChanged();
        }
        ServiceLocator.get(GiftPackageManager.class).requestGuildDepotGiftPackageList(new GuildDepotRequestCallback(this, this));
    }

}
