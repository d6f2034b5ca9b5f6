/*
 * Shows an editable invitation text and a send button handled by SendClickListener. After the
 * layout is inflated, updateInputField fills the field from a string resource formatted with the
 * user's nickname and parsed as HTML. The resulting text is logged. The keyboard is hidden on
 * pause.
 */
package com.rennonix.ga.client.contact;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;

import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.client.common.app.toolbar.activity.TextTitleBarActivity;

import unnamed.SendClickListener;
import unnamed.ServiceLocator;
import unnamed.TitleBarConfig2;
import unnamed.ToastUtil;

public class InviteGameFriendActivity extends TextTitleBarActivity {

    public EditText inputField;
    private View sendButton;

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        setContentView(2131427400);
        initView();
        updateInputField();
        Log.i(logTag, "org invite info:" + inputField.getText());
    }

    @Override
    protected void configTitleBar(TitleBarConfig2 config) {
        config.setTitleRes(2131624547);
    }

    /**
     * The nickname is formatted into the resource before Html.fromHtml runs, so the styled text
     * carries the nickname.
     */
    private void updateInputField() {
        String nickname = ServiceLocator.getAccountService().getMyInfo().nickname;
        inputField.setText(Html.fromHtml(getString(2131624545, nickname)));
    }

    @Override
    public boolean willRemoveEventSourceOnPause() {
        return true;
    }

    private void initView() {
        inputField = (EditText) findViewById(2131298016);
        sendButton = findViewById(2131298046);
        sendButton.setOnClickListener(new SendClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        ToastUtil.hideKeyboard(this, inputField);
    }

}
