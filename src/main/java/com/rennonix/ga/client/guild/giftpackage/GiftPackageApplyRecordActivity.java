/*
 * Shows the guild's gift package apply history. The adapter starts from the service's cached
 * history in onCreate, and every onResume requests a fresh copy through RecordCallback.
 * noDataVisible shows an empty message when the cached history is empty.
 */
package com.rennonix.ga.client.guild.giftpackage;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.base.util.ListUtils;
import com.rennonix.ga.client.common.app.SimpleTitledActivity;

import unnamed.RecordCallback;
import unnamed.RecordItemClickListener;
import unnamed.GiftPackageApplyRecordAdapter;
import unnamed.ServiceLocator;
import unnamed.GiftPackageService;

public class GiftPackageApplyRecordActivity extends SimpleTitledActivity {

    public GiftPackageApplyRecordAdapter adapter;
    private ListView listView;
    private GiftPackageService service;
    private LinearLayout emptyLayout;
    private TextView emptyText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_package_apply_record);
        service = ServiceLocator.get(GiftPackageService.class);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        service.requestGuildGiftPackageApplyHistory(new RecordCallback(this,this));
    }

    /**
     * Returns true to the base activity's hook for removing the event source on pause.
     */
    @Override
    public boolean willRemoveEventSourceOnPause() {
        return true;
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        getSimpleTextTitleBar().setTitle(2131624698, getString(R.string.gift_apply_record_title));
    }

    private void initViews() {
        initListView();
    }

    private void initListView() {
        listView = (ListView) findViewById(R.id.record_list);
        emptyLayout = (LinearLayout) findViewById(R.id.sign_list_empty);
        emptyText = (TextView) findViewById(R.id.empty_data_text);
        adapter = new GiftPackageApplyRecordAdapter(this);
        // Cached history is set before the adapter is attached, so the first draw already has it.
        adapter.setData(service.getGuildGiftPackageApplyHistory());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new RecordItemClickListener(this));
        listView.setDividerHeight(0);
    }


    public final void noDataVisible() {
        // Shows the empty message when the cached history is empty but never hides it again.
        if (ListUtils.isEmpty(service.getGuildGiftPackageApplyHistory())) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText(getString(R.string.gift_apply_record_empty));
        }
    }
}
