/*
 * Shows an existing account for a phone number during sign-up. It unpacks the sign-up details
 * passed in its arguments, displays the nickname and small avatar, and passes itself to the
 * confirm and skip click listeners, which can read its public fields. The success and failure
 * callbacks are built when the fragment is constructed. A loading dialog, once something has
 * assigned it, is shown again each time the fragment resumes.
 */
package com.rennonix.ga.client.user.signup;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.BaseFragment;

import unnamed.AccountService;
import unnamed.LoadingDialog;
import unnamed.PhoneExistConfirmClickListener;
import unnamed.PhoneExistFailureCallback;
import unnamed.PhoneExistSkipClickListener;
import unnamed.PhoneExistSuccessCallback;
import unnamed.ResultCallback;
import unnamed.ServiceLocator;

public class PhoneExistFragment extends BaseFragment {
    public String phone;
    public String password;
    public String code;
    public int gender;
    String nickname;
    public String newNickname;
    public int uid;
    public AccountService service;

    TextView nicknameText;
    ImageView faceImage;
    Button confirmButton;
    Button skipButton;
    Uri preuploadFace;
    Bitmap smallFace;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field keeps its default: null for strings, the uri and the
        // bitmap, and 0 for gender and uid.
        if (getArguments() != null) {
            nickname = getArguments().getString("nickname");
            newNickname = getArguments().getString("newnickname");
            phone = getArguments().getString("phone");
            // The password arrives under the key "pwd", not "password", so a caller must use that
            // key.
            password = getArguments().getString("pwd");
            code = getArguments().getString("code");
            gender = getArguments().getInt("gender");
            uid = getArguments().getInt("uid");
            preuploadFace = getArguments().getParcelable("preuploadface");
            smallFace = getArguments().getParcelable("smallface");
        }

        // This is assigned in onCreate, so listeners or callbacks reading this public field see
        // null before the fragment has been created.
        service = ServiceLocator.get(AccountService.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.phone_exit_fragment, null);
        confirmButton = (Button) root.findViewById(R.id.sign_in_button);
        skipButton = (Button) root.findViewById(R.id.skip_button);
        nicknameText = (TextView) root.findViewById(R.id.nickname_text);
        faceImage = (ImageView) root.findViewById(R.id.avatar_img);
        nicknameText.setText(nickname);
        if (smallFace != null) {
            faceImage.setImageBitmap(smallFace);
        }
        // Both listeners receive the fragment itself rather than copied values, so the fields
        // filled in onCreate are what they have to work with.
        confirmButton.setOnClickListener(new PhoneExistConfirmClickListener(this));
        skipButton.setOnClickListener(new PhoneExistSkipClickListener(this));
        // The skip button gets a listener but is then set to GONE, so it cannot be clicked on this
        // screen.
        skipButton.setVisibility(View.GONE);

        return root;
    }

    /**
     * These are created during construction, before onCreate runs, and the fragment is passed
     * twice to each constructor.
     */
    public ResultCallback successCallback = new PhoneExistSuccessCallback(this, this);

    public ResultCallback failureCallback = new PhoneExistFailureCallback(this, this);

    LoadingDialog loadingDialog = null;


    @Override
    public void onResume() {
        super.onResume();
        // The field starts null and no code in this class assigns it. When it has been set,
        // resuming shows it again with the loading text.
        if (loadingDialog != null) {
            loadingDialog.show(R.string.loading);
        }
    }

}
