/*
 * Shows a screen where the user writes a verification message before asking to add another account
 * as a friend. The account and nickname arrive as intent extras; on creation the input is filled
 * with a localized default text followed by the nickname, fully selected, with a length counter
 * against 15. Tapping the title bar's right item shows a toast and passes the account and the
 * current input to the contact manager, with a callback bound to this activity; the submit layout
 * gets its own click listener.
 */
package com.rennonix.ga.client.user.info;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennonix.ga.client.R;
import com.rennonix.ga.client.common.app.toolbar.activity.TextTitleBarWithcTStyleActivity;

import unnamed.AddContactCallback;
import unnamed.MenuItem;
import unnamed.ServiceLocator;
import unnamed.SubmitClickListener;
import unnamed.TitleBarConfig2;
import unnamed.ToastUtil;
import unnamed.VerifyTextWatcher;

public class AddFriendVerifyActivity extends TextTitleBarWithcTStyleActivity {

    /**
     * Extra key for the target account; it is public and non-final, so any code that reassigns it
     * changes what handleIntent reads.
     */
    public static String extraAccount = "account";
    
    public static String extraNickname = "nickname";
    
    private String account;
    
    private String nickname;
    
    public EditText verifyInput;
    
    public TextView counter;
    
    public LinearLayout submitLayout;

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        initView();
    }

    @Override
    public void handleIntent(Intent intent) {
        // Either value is null when the intent lacks that extra; initView appends nickname, and a
        // null one would add the text "null" to the default message.
        account = intent.getStringExtra(extraAccount);
        nickname = intent.getStringExtra(extraNickname);
    }

    @Override
    public int getLayoutId() {
        return R.layout.add_friend_verify_layout;
    }

    @Override
    protected void configTitleBar(TitleBarConfig2 titleBarConfig) {
        titleBarConfig.setTitleText(getString(R.string.contact_settings_add_friend_verify_sub_title));
        titleBarConfig.setRightText(getString(R.string.send));
    }

    @Override
    public void onMenuItemClick(int index, MenuItem itemConfig, View view) {
        requestAddFriend();
    }

    private void requestAddFriend() {
        ToastUtil.show(this, getString(R.string.add_friend_request_send_success));
        // The input is read at tap time, so any edits made since the screen opened are sent; the
        // callback gets this activity in both arguments.
        ServiceLocator.getContactManager().addContact(account, verifyInput.getText().toString(), new AddContactCallback(this, this));
    }
    
    protected void initView() {
        verifyInput = (EditText) findViewById(R.id.verify_input);
        counter = (TextView) findViewById(R.id.counter);
        StringBuilder builder = new StringBuilder();
        builder.append(getString(R.string.verify_default_text));
        builder.append(nickname);
        verifyInput.setText(builder.toString());
        submitLayout = (LinearLayout) findViewById(R.id.submit_layout);
        verifyInput.addTextChangedListener(new VerifyTextWatcher(AddFriendVerifyActivity.this));
        // Select the whole default text so typing replaces it
        Editable editable = verifyInput.getEditableText();
        Selection.setSelection(editable, 0, editable.length());
        // The counter shows the prefilled length over a limit of 15, e.g. a 12-character default
        // text gives 12/15.
        counter.setText(verifyInput.getText().toString().length() + "/15");
        submitLayout.setOnClickListener(new SubmitClickListener(AddFriendVerifyActivity.this));
    }
}
