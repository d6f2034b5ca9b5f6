/*
 * Edits the remark shown for a contact on an overlay screen reached through a deep link. onCreate
 * reads the int extra "index" into mode. Only mode 4 shows the remark panel and prefills it from
 * the "remark", "nickname" and "account" extras. The mask and cancel finish the activity, the
 * clear icon empties the input, and confirm sends the typed text and the account to RemarkService.
 * The public fields progressDialog, confirmButton and remarkInput are there for the
 * RemarkTextWatcher and RemarkCallback objects built with this activity.
 */
package com.rennonix.ga.client.user.info;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennonix.ga.base.util.StringUtils;
import com.rennonix.ga.client.R;
import com.rennonix.ga.client.common.app.BaseActivity;

import java.util.regex.Pattern;

import unnamed.DeepLinkRoute;
import unnamed.RemarkTextWatcher;
import unnamed.RemarkCallback;
import unnamed.ServiceLocator;
import unnamed.RemarkService;

@Deprecated
@DeepLinkRoute(host = "remark", path = "userinfomodify")
public class UserInfoModifyActivity extends BaseActivity implements View.OnClickListener {
    private Button cancelButton;
    private ImageView clearButton;
    public Button confirmButton;
    private LinearLayout remarkLayout;
    private TextView maskView;
    public ProgressDialog progressDialog;
    public EditText remarkInput;
    private String remarkValue;
    private String nicknameValue;
    private String accountValue;
    private int mode;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_info_modify_remark);
        // Defaults to -1 when the extra is absent. That is not 4, so no extras are read and
        // accountValue stays null.
        this.mode = getIntent().getIntExtra("index", -1);
        initView();
        signView();
    }

    private void initView() {
        this.maskView = (TextView) findViewById(R.id.remark_mask);
        this.maskView.setBackgroundColor(Color.parseColor("#A0000000"));
        this.maskView.setOnClickListener(this);
        this.remarkInput = (EditText) findViewById(R.id.remark_input);
        this.cancelButton = (Button) findViewById(R.id.remark_cancel);
        this.confirmButton = (Button) findViewById(R.id.remark_confirm);
        this.clearButton = (ImageView) findViewById(R.id.remark_clear);
        this.remarkLayout = (LinearLayout) findViewById(R.id.remark_layout);
        this.clearButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
        this.remarkLayout.setOnClickListener(this);
        if (this.mode == 4) {
            this.remarkLayout.setVisibility(View.VISIBLE);
            this.remarkValue = getIntent().getStringExtra("remark");
            this.nicknameValue = getIntent().getStringExtra("nickname");
            this.accountValue = getIntent().getStringExtra("account");
            // A blank remark falls back to the nickname, and the cursor is placed after the text
            // shown. The nickname must be non-null in that case, because its length is read.
            if (StringUtils.isBlank(this.remarkValue)) {
                this.remarkInput.setText(this.nicknameValue);
                this.remarkInput.setSelection(this.nicknameValue.length());
            } else {
                this.remarkInput.setText(this.remarkValue);
                this.remarkInput.setSelection(this.remarkValue.length());
            }
        }
        // The watcher is added after the prefill, so setting the initial text does not reach it.
        this.remarkInput.addTextChangedListener(new RemarkTextWatcher(this));
    }

    private void signView() {
    }

    public void onClick(View v) {
        // Views are matched by id, so one method serves every listener set in initView.
        // remarkLayout is registered too but matches no branch, so clicks on the panel itself are
        // ignored and do not close the screen.
        if (v.getId() == this.maskView.getId()) {
            finish();
        } else if (v.getId() == this.cancelButton.getId()) {
            finish();
        } else if (v.getId() == this.confirmButton.getId()) {
            // The account is only set in mode 4; in any other mode null is passed.
            modifyRemark(this.remarkInput.getText().toString(), this.accountValue);
        } else if (v.getId() == this.clearButton.getId()) {
            this.remarkInput.setText("");
        }
    }

    /**
     * Returns true only for a non-empty string made only of ASCII letters, digits and underscores.
     * For example, "ab_1" matches, while "a b" and "" do not. str must not be null, because
     * matcher throws on null.
     */
    public static Boolean isMatches(String str) {
        Boolean valueOf = Boolean.valueOf(false);
        if (Pattern.compile("^[0-9a-zA-Z_]+$").matcher(str).matches()) {
            return Boolean.valueOf(true);
        }
        return valueOf;
    }

    /**
     * Puts the screen into a saving state before the call: the mask color changes, a progress
     * dialog with an empty title appears, and the panel's visibility changes. modifyValue is sent
     * as typed; isMatches is not applied here.
     */
    private void modifyRemark(String modifyValue, String account) {
        this.maskView.setBackgroundColor(getResources().getColor(R.color.remark_mask_saving));
        this.progressDialog = ProgressDialog.show(this, "", getString(R.string.remark_saving));
        this.remarkLayout.setVisibility(8);
        ServiceLocator.getService(RemarkService.class).remarkContact(account, modifyValue, new RemarkCallback(this, this));
    }
}
