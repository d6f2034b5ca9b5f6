/*
 * Shows the fetch detail for a red gift package. It sets the layout, paints the content container
 * with a tiled background, and places RedGiftPackageFetchDetailFragment there with the intent
 * extras as its arguments.
 */
package com.rennonix.ga.client.guild.giftpackage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.toolbar.activity.TextTitleBarActivity;

import unnamed.TitleBarConfig;

public class RedGiftPackageFetchDetailActivity extends TextTitleBarActivity {

    private FrameLayout fragmentContainer;

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_fetch);
        initFragment();
    }

    @Override
    protected void configTitleBar(TitleBarConfig config) {
        config.setTitle(getString(R.string.gift_pack_title));
        config.setBackgroundColor(R.color.c_1e1e1e);
    }

    private void initFragment() {
        fragmentContainer = (FrameLayout) findViewById(R.id.layout_content);
        // The container must be looked up first, because setLlbg draws its background on it.
        setLlbg();
        RedGiftPackageFetchDetailFragment fragment = RedGiftPackageFetchDetailFragment.newInstance(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_content, fragment).commit();
    }

    private void setLlbg() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.draw_background);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
        // REPEAT on both axes tiles the bitmap across the container instead of stretching it.
        bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        bitmapDrawable.setDither(true);
        fragmentContainer.setBackgroundDrawable(bitmapDrawable);
    }
}
