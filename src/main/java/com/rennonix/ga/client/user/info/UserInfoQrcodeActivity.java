/*
 * Shows the user's own QR-code page. On creation it sets the layout, reads the current user's info
 * from the account manager once, and fills the avatar and nickname; the title bar takes its title
 * from a string resource.
 */
package com.rennonix.ga.client.user.info;

import android.os.Bundle;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennonix.ga.client.R;
import com.rennonix.ga.client.common.app.toolbar.activity.TextTitleBarActivity;

import unnamed.TitleBarConfig2;
import unnamed.UserInfo2;
import unnamed.ServiceLocator;

public class UserInfoQrcodeActivity extends TextTitleBarActivity {
    private UserInfo2 myInfo;
    private SimpleDraweeView qrcodeAvatarView;
    private TextView qrcodeNameView;
    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        setContentView(2131427430);

        // Read once at creation, so later profile changes are not shown until the activity is
        // created again.
        myInfo = ServiceLocator.getAccountManager().getMyInfo();
        initView();
    }

    private void initView(){
        qrcodeAvatarView = (SimpleDraweeView) findViewById(R.id.qrcode_avatar);
        qrcodeNameView = (TextView) findViewById(R.id.qrcode_name);
        // Needs getMyInfo to have returned non-null, since the nickname is read without a check.
        qrcodeNameView.setText(myInfo.nickname);
        // The avatar is loaded by account name into the QR-code avatar view.
        ServiceLocator.getImageManager().loadSmallIcon(
                this, myInfo.accountName, qrcodeAvatarView);
    }


    @Override
    protected void configTitleBar(TitleBarConfig2 config) {
        config.setTitle(getString(2131625990));
    }
}
