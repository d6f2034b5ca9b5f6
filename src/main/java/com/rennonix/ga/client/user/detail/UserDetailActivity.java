package com.rennonix.ga.client.user.detail;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.BaseActivity;

import unnamed.ContactDetail;
import unnamed.IntentRouter;
import unnamed.ServiceLocator;
import unnamed.ShareCallback;

/**
 * A user's page (the USER_DETAIL route, "account" extra): the user's name, TT id and signature
 * from the server, and, for someone who isn't a friend yet, adding them as a friend.
 */
public class UserDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        final TextView name = new TextView(this);
        final TextView id = new TextView(this);
        final TextView signature = new TextView(this);
        final Button add = new Button(this);
        add.setText(R.string.add_friend);
        add.setVisibility(Button.GONE);
        page.addView(name);
        page.addView(id);
        page.addView(signature);
        page.addView(add);
        setContentView(page);
        String account = getIntent().getStringExtra("account");
        ServiceLocator.getContactDetailManager().getContactDetail(account, new ShareCallback(this) {
            @Override
            public void onResult(int code, String message, Object... data) {
                if (code != 0) {
                    name.setText(message);
                    return;
                }
                final ContactDetail detail = (ContactDetail) data[0];
                name.setText(detail.nickname);
                id.setText(detail.getDisplayId());
                signature.setText(detail.signature);
                add.setVisibility(detail.friend || detail.official ? Button.GONE : Button.VISIBLE);
                add.setOnClickListener(v -> IntentRouter.toAddFriendVerify(UserDetailActivity.this,
                        detail.account, detail.nickname));
            }
        });
    }
}
