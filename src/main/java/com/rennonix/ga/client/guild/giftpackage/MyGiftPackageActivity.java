/*
 * Opens the user's gift packages; it is routed from the deep-link path "giftpackage". It sets the
 * status bar colour depending on whether the bar is translucent, then puts a new
 * MyGiftPackageFragment into the container.
 */
package com.rennonix.ga.client.guild.giftpackage;

import android.app.Activity;
import android.os.Bundle;

import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.SimpleTitledActivity;

import unnamed.DeepLinkRoute;
import unnamed.TopStatusBarHelper;

@DeepLinkRoute(hosts = {}, path = "giftpackage", schemes = {})
public class MyGiftPackageActivity extends SimpleTitledActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Translucent bars get colour g10; otherwise the title bar background colour is used.
        if (TopStatusBarHelper.isStatusBarTranslucent((Activity) this)) {
            compatStatusColor(R.color.g10);
        } else {
            compatStatusColor(R.color.titlebar_bg);
        }

        setContentView(R.layout.activity_my_gift_package_layout);
        initFragment();
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        getSimpleTextTitleBar().setTitle(R.id.action_bar_title, getString(R.string.guild_game_gift_package_title));
    }

    private void initFragment() {
        MyGiftPackageFragment fragment = MyGiftPackageFragment.newInstance();
        // Each onCreate, including a recreation, replaces whatever fragment is in the container
        // with a new instance.
        getSupportFragmentManager().beginTransaction().replace(R.id.mygift_container, fragment).commit();
    }

}
