/*
 * Shows a third-party account's avatar and tip text with a code input and a continue button.
 * onCreate copies the account fields from AccountManager's thirdPartyInfo, onCreateView binds the
 * views, and onViewCreated loads the avatar, sets the tip and attaches the submit listener. That
 * order matters, because onViewCreated reads avatarUrl and tipMessage, which onCreate fills.
 */
package com.rennonix.ga.client.user.signup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.BaseFragment;

import unnamed.AccountManager;
import unnamed.ThirdPartyInfo;
import unnamed.AvatarFocusListener;
import unnamed.ThirdPartySubmitListener;
import unnamed.ServiceLocator;

public class ThirdPartySignupFragment extends BaseFragment {

    SimpleDraweeView avatarImage;
    TextView tipText;
    public EditText codeEdit;
    Button confirmButton;
    public View inputContainer;

    /**
     * These defaults stand only until onCreate copies the values from thirdPartyInfo; partnerType
     * stays -1 until then.
     */
    public String userName = "";
    public String userId = "";
    public int partnerType = -1;
    public int status = 0;
    String avatarUrl = "";
    public String tipMessage = "";

    public static ThirdPartySignupFragment newInstance() {
        return new ThirdPartySignupFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // thirdPartyInfo must be set before this fragment is created; if it is null, the next line
        // throws NullPointerException.
        ThirdPartyInfo info = AccountManager.getInstance().thirdPartyInfo;
        this.userName = info.userName;
        this.userId = info.userId;
        this.partnerType = info.partnerType;
        this.avatarUrl = info.avatarUrl;
        this.tipMessage = info.tipMessage;
        this.status = info.status;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_summer_signup_third_confirm, container, false);
        avatarImage = (SimpleDraweeView) contentView.findViewById(R.id.account_info_avatar);
        tipText = (TextView) contentView.findViewById(R.id.summer_more_error_text);
        codeEdit = (EditText) contentView.findViewById(R.id.login_dialog_code);
        inputContainer = contentView.findViewById(R.id.login_input_dialog);
        confirmButton = (Button) contentView.findViewById(R.id.login_dialog_continue);
        codeEdit.setOnFocusChangeListener(new AvatarFocusListener(this));
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads avatarUrl into the drawee view and passes the default 50px image resource.
        ServiceLocator.getImageLoader().loadImage(getActivity(), this.avatarUrl, this.avatarImage, R.drawable.fish_uigc_default_img_50px);
        tipText.setText(tipMessage);
        confirmButton.setOnClickListener(new ThirdPartySubmitListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the keyboard hidden and resizes the window when it appears.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
