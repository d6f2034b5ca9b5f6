/*
 * Shows a gift package passed in the starting intent, along with its count, icon, intro and
 * exchange window, over a tiled background. The exchange button hands that package to
 * GetExchangeCodeClickListener. onCreate binds the views in setupView before setupData fills them,
 * because setupData writes into those fields.
 */
package com.rennonix.ga.client.guild.giftpackage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader.TileMode;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.base.util.StringUtils;
import com.rennonix.ga.client.common.app.SimpleTitledActivity;
import com.rennonix.ga.client.widget.base.RoundedImageView;
import com.rennonix.ga.model.giftpkg.GuildDepotGiftPackage;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.GetExchangeCodeClickListener;
import unnamed.ServiceLocator;
import unnamed.GameIconLoader;

public class SendGuildRedGiftPackageActivity extends SimpleTitledActivity {

    private LinearLayout backgroundLayout;
    public RoundedImageView iconView;
    public TextView nameView;
    public TextView timeView;
    public TextView introView;
    public TextView numView;
    public View exchangeButton;
    public int giftNum = 0;
    /**
     * The pattern ends with a space, which ends up in the formatted time text.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yy-MM-dd HH:mm ");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guild_gift_exchange_code);
        setupView();
        setupData();
    }

    private void setupData() {
        // The background is set before the intent check, so it appears even when there is no
        // intent.
        setLlbg();
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        GuildDepotGiftPackage giftPackage = intent.getParcelableExtra("com.rennonix.ga.extra.giftPackage");
        String num = intent.getStringExtra("gift_num");
        String icon = intent.getStringExtra("gift_icon");
        // "gift_num" must hold a decimal integer string; a null or non-numeric extra makes
        // Integer.valueOf throw.
        giftNum = Integer.valueOf(num);
        if (giftPackage != null) {
            ServiceLocator.get(GameIconLoader.class).loadGameIcon(SendGuildRedGiftPackageActivity.this, icon, iconView);
            numView.setText(giftNum + getString(R.string.guild_gift_send_red_gift_num));
            nameView.setText(giftPackage.name);
            if (StringUtils.isBlank(giftPackage.intro)) {
                // The intro text is still set below even when hidden, so its content is always the
                // package's intro.
                introView.setVisibility(View.GONE);
            } else {
                introView.setVisibility(View.VISIBLE);
            }
            introView.setText(giftPackage.intro);
            String time_info = getString(
                    R.string.guild_gift_pkg_time_info,
                    dateFormat.format(new Date(giftPackage.exchangeBegin * 1000L)),
                    dateFormat.format(new Date(giftPackage.exchangeEnd * 1000L)));
            timeView.setText(time_info);
            exchangeButton.setOnClickListener(new GetExchangeCodeClickListener(this, giftPackage));
        }

    }

    private void setupView() {
        iconView = (RoundedImageView) findViewById(R.id.gift_pkg_icon);
        nameView = (TextView) findViewById(R.id.tv_gift_pkg_name);
        introView = (TextView) findViewById(R.id.tv_gift_pkg_detail);
        timeView = (TextView) findViewById(R.id.tv_gift_pkg_time);
        exchangeButton = findViewById(R.id.get_exchange_button);
        numView = (TextView) findViewById(R.id.tv_gift_pkg_number);
        backgroundLayout = (LinearLayout) findViewById(R.id.ll_bg);

    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        getSimpleTextTitleBar().setTitleText(R.id.action_mode_bar, getString(R.string.guild_gift_duihuanchenggong));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // Tiles the background bitmap over the layout
    private void setLlbg() {
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.gift_bg_white);
        BitmapDrawable bd = new BitmapDrawable(bm);
        // Repeating on both axes tiles the bitmap at its own size instead of stretching it over
        // the layout.
        bd.setTileModeXY(TileMode.REPEAT, TileMode.REPEAT);
        bd.setDither(true);
        backgroundLayout.setBackgroundDrawable(bd);
    }
}
