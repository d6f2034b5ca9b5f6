/*
 * Hosts the red gift package detail screen and picks what to show from the detail's status code.
 * It reads the gift and package ids (and an optional chat account) from the intent, then takes any
 * cached detail from the red gift package manager. Status 6 shows RedGiftPackageFragment and
 * status 2 or 10 shows DrawRedGiftPackageFragment. Status 7 opens the fetch detail screen and
 * finishes this one. The fragments read the shared detail field through getRedGiftPackageDetail,
 * and each resume asks the manager for the detail again through DetailRequestCallback.
 */
package com.rennonix.ga.client.guild.giftpackage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.toolbar.activity.TextTitleBarActivity;
import com.rennonix.ga.model.giftpkg.RedGiftPackageDetail;

import unnamed.AccountInfoFetcher;
import unnamed.DetailRequestCallback;
import unnamed.DrawButtonClickListener;
import unnamed.IntentRouter;
import unnamed.RedGiftPackageManager;
import unnamed.SenderInfoCallback;
import unnamed.ServiceLocator;
import unnamed.TitleBarConfig;

public class RedGiftPackageDetailActivity extends TextTitleBarActivity {

    public int giftId;
    public int redPackageId;
    private String chatAccount;
    private RedGiftPackageManager giftPackageManager;
    private View drawButton;
    public TextView leftText;
    private TextView statusText;
    private TextView actionText;
    public RedGiftPackageDetail detail;

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        setContentView(R.layout.activity_red_gift_detail);
        initViews();
        handleIntent();
        initData();
        initActions();
        updateViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests the detail on every resume using the ids read at creation. The response is
        // handled by DetailRequestCallback, which gets this activity.
        giftPackageManager.requestRedGiftPackageDetail(giftId, redPackageId, new DetailRequestCallback(this, this));
    }

    @Override
    public boolean willRemoveEventSourceOnPause() {
        return true;
    }

    public final void initActions() {
        // With no cached detail at creation, no fragment is placed in the content area.
        if (detail == null) return;
        if (detail.status == 6) {
            toRedGiftPackageFragment();
        } else if (detail.status == 2 || detail.status == 10) {
            toDrawRedGiftPackageFragment();
        } else if (detail.status == 7) {
            // Status 7 hands the same ids to the fetch detail screen. This activity then finishes,
            // so back does not return to it.
            IntentRouter.openRedGiftPackageFetchDetail(RedGiftPackageDetailActivity.this, giftId, redPackageId);
            finish();
        }
    }

    public void toRedGiftPackageFragment() {
        // The launching intent's extras become the fragment's arguments. Using replace means a
        // second call swaps the fragment in layout_content rather than stacking another one.
        RedGiftPackageFragment redGiftPackageFragment = RedGiftPackageFragment.newInstance(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_content, redGiftPackageFragment).commit();
    }

    public void toDrawRedGiftPackageFragment() {
        DrawRedGiftPackageFragment fragment = DrawRedGiftPackageFragment.newInstance(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_content, fragment).commit();
    }

    @Override
    protected void configTitleBar(TitleBarConfig config) {
        config.setTitle(getString(R.string.red_gift_package_draw_title));
        config.setBackgroundColor(R.color.c_1e1e1e);
    }

    public RedGiftPackageDetail getRedGiftPackageDetail() {
        return detail;
    }

    private void initViews() {
        leftText = (TextView) findViewById(R.id.precise_title);
        statusText = (TextView) findViewById(R.id.status_text);
        actionText = (TextView) findViewById(R.id.action_text);
        drawButton = findViewById(R.id.draw_action_button);
        drawButton.setOnClickListener(new DrawButtonClickListener(this));
    }

    /**
     * Status 6 with stock left starts a sender account fetch, hides the draw button and shows
     * wait_for_draw. Status 6 with no stock shows out_of_stock. Status 2 shows over_time and hides
     * the button. Status 10 shows the button with gift_call_first_fetch. Any other status, such as
     * 7, leaves the views untouched.
     */
    public final void updateViews() {

        if (getRedGiftPackageDetail() == null) return;
        if (getRedGiftPackageDetail().status == 6) {
            if (getRedGiftPackageDetail().leftNumber > 0) {
                AccountInfoFetcher.fetch(getRedGiftPackageDetail().senderAccount, RedGiftPackageDetailActivity.this, new SenderInfoCallback(RedGiftPackageDetailActivity.this));
                drawButton.setVisibility(View.GONE);
                statusText.setText(R.string.wait_for_draw);
            } else {
                leftText.setVisibility(View.GONE);
                statusText.setVisibility(View.GONE);
                actionText.setVisibility(View.VISIBLE);
                actionText.setText(R.string.out_of_stock);
            }
        } else if (getRedGiftPackageDetail().status == 2) {
            leftText.setVisibility(View.GONE);
            statusText.setVisibility(View.GONE);
            actionText.setVisibility(View.VISIBLE);
            actionText.setText(R.string.over_time);
            drawButton.setVisibility(View.GONE);
        } else if (getRedGiftPackageDetail().status == 10) {
            drawButton.setVisibility(View.VISIBLE);
            leftText.setVisibility(View.GONE);
            statusText.setVisibility(View.GONE);
            actionText.setVisibility(View.VISIBLE);
            actionText.setText(R.string.gift_call_first_fetch);
        }
    }

    private void handleIntent() {
        // Missing extras read as 0 for both ids and null for the chat account.
        giftId = getIntent().getIntExtra("gift_id", 0);
        redPackageId = getIntent().getIntExtra("red_package_id", 0);
        chatAccount = getIntent().getStringExtra("chat_account");
    }

    private void initData() {
        giftPackageManager = ServiceLocator.getRedGiftPackageManager();
        // May be null when the manager has nothing cached for these ids.
        detail = giftPackageManager.getRedGiftPackageDetail(giftId, redPackageId);
    }

    /**
     * Gives the same display as the status 10 branch of updateViews, but without checking the
     * detail, so outside code can switch to it directly.
     */
    public void updateGiftDescFirstFetch() {
        leftText.setVisibility(View.GONE);
        statusText.setVisibility(View.GONE);
        drawButton.setVisibility(View.VISIBLE);
        actionText.setVisibility(View.VISIBLE);
        actionText.setText(R.string.gift_call_first_fetch);
    }

    @Override
    public void onBackPressed() {
        // When the screen was opened with a chat account, back first opens that chat and then
        // finishes as usual.
        if (!TextUtils.isEmpty(chatAccount)) {
            IntentRouter.openChatAccount(this, chatAccount);
        }
        super.onBackPressed();
    }
}
