/*
 * Runs the sign-up form, which collects phone, password, nickname, an invite code, gender and an
 * avatar. show() pushes the form onto the back stack, and onCreate reads the back-button flag.
 * onCreateView binds the views and the action bar, and onActivityCreated attaches shared click,
 * focus and text listeners that receive the fragment and can use its public fields and the static
 * helpers. updateButtonState enables submit only when the three main fields are non-empty. The
 * avatar takes two onActivityResult steps: a picked file is cropped into pictureUri, and the crop
 * result then becomes avatarUri and the displayed image.
 */
package com.rennonix.ga.client.user.signup;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.base.util.StringUtils;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.client.picture.PictureActivity;
import com.rennonix.ga.client.widget.base.dialog.AlertDialogFragment;

import unnamed.AccountState;
import unnamed.ActionBarHelper;
import unnamed.ImageCropper;
import unnamed.ListenableTextWatcher;
import unnamed.SignUpAgreeCheckedListener;
import unnamed.SignUpAnimationListener;
import unnamed.SignUpBackListener;
import unnamed.SignUpClickListener;
import unnamed.SignUpCodeTextWatcher;
import unnamed.SignUpErrorDialogListener;
import unnamed.SignUpFocusChangeListener;
import unnamed.SignUpGenderCheckedListener;
import unnamed.SignUpInputTextWatcher;
import unnamed.SignUpPasswordTextListener;
import unnamed.SignUpSubmitClickListener;
import unnamed.SignUpTouchListener;
import unnamed.ToastHelper;
import unnamed.UrlClickableSpan;

public class SignUpFragment extends BaseFragment {
    // UI references.
    public EditText phoneEdit, passwordEdit, nicknameEdit;
    public ImageView passwordToggleIcon;
    public EditText codeEdit;
    public ImageView codeClearIcon;
    Button submitButton;
    ImageView phoneClearIcon;
    CheckBox agreeCheckBox;
    TextView agreementText;
    public ScrollView scrollView;
    RadioGroup genderGroup;
    boolean hasBackButton;
    ImageView avatarView;
    public Uri avatarUri;
    Uri pictureUri;
    View nicknameClearButton, passwordClearButton, avatarContainer, inviteCodeRow;
    public View codeRow, passwordRow, nicknameRow;
    public View codeClearContainer;
    /**
     * Starts at 0 before any gender is picked.
     */
    public int selectedGender = 0;
    RadioGroup.OnCheckedChangeListener genderChangeListener = new SignUpGenderCheckedListener(this);
    /**
     * These are not final, so any code can reassign them. inputMode starts at 1, the same value as
     * MODE_ALTERNATE.
     */
    public static int MODE_DEFAULT = 0, MODE_ALTERNATE = 1;
    public int inputMode = 1;

    /**
     * Holds the ActionBarHelper built in onCreateView, which sets the title and, when
     * hasBackButton is true, a back listener.
     */
    ActionBarHelper progressDialog;


    /**
     * Replaces whatever fills the activity's content view with a new form and records the
     * transaction on the back stack under an empty name, so back returns to the previous screen.
     * The hasback argument is always true on this path.
     */
    public static void show(FragmentManager fm) {
        SignUpFragment fragment = new SignUpFragment();
        Bundle data = new Bundle();
        data.putBoolean("hasback", true);
        fragment.setArguments(data);
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(android.R.id.content, fragment);
        ft.addToBackStack("");
        ft.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here, so any instance needs setArguments the way show()
        // does it. The default of true applies only when the key is absent.
        hasBackButton = getArguments().getBoolean("hasback", true);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation anim = super.onCreateAnimation(transit, enter, nextAnim);
        // A nextAnim of 0 means no animation resource was given for this transition.
        boolean needAnimation = (nextAnim != 0);

        // When the base class returns null but a resource id was given, the animation is inflated
        // here instead, so the transition still animates.
        if (anim == null && needAnimation) {
            anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
        }
        // The listener goes only on entering animations, so exit transitions run without it.
        if (anim != null && enter) {
            anim.setAnimationListener(new SignUpAnimationListener(this));
        }
        return anim;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set up the sign-up form.
        View root = inflater.inflate(R.layout.signup_fragment, null);
        phoneEdit = (EditText) root.findViewById(R.id.phone);
        passwordEdit = (EditText) root.findViewById(R.id.password);
        nicknameEdit = (EditText) root.findViewById(R.id.nickname);
        passwordToggleIcon = (ImageView) root.findViewById(R.id.password_toggle_icon);
        phoneClearIcon = (ImageView) root.findViewById(R.id.phone_clear_icon);
        agreeCheckBox = (CheckBox) root.findViewById(R.id.agree_checkbox);
        genderGroup = (RadioGroup) root.findViewById(R.id.gender_group);
        
        codeRow = root.findViewById(R.id.code_row);
        passwordRow = root.findViewById(R.id.password_row);
        nicknameRow = root.findViewById(R.id.nickname_row);
        avatarView = (ImageView) root.findViewById(R.id.avatar_view);
        // clickListener is a field initialized at construction, so it is already set here even
        // though it is declared further down.
        avatarView.setOnClickListener(clickListener);
        nicknameClearButton = root.findViewById(R.id.nickname_clear_button);
        passwordClearButton = root.findViewById(R.id.password_clear_button);
        avatarContainer = root.findViewById(R.id.avatar_container);
        inviteCodeRow = root.findViewById(R.id.invite_code_row);
        codeEdit = (EditText) root.findViewById(R.id.invite_code_input);
        codeClearIcon = (ImageView) root.findViewById(R.id.invite_code_clear_icon);
        codeClearContainer = root.findViewById(R.id.invite_code_clear_container);

        submitButton = (Button) root.findViewById(R.id.sign_in_button);

        // The invite code row is hidden when a stored account id is greater than 0 and shown
        // otherwise; for example, an id of 0 shows it.
        if (AccountState.getLastAccountId() > 0L) {
            ToastHelper.goneView(inviteCodeRow);
        } else {
            ToastHelper.showView(inviteCodeRow);
        }

        scrollView = (ScrollView) root.findViewById(R.id.scroll_view);
        agreementText = (TextView) root.findViewById(R.id.check_agree_text);

        // With a back button the helper gets a SignUpBackListener. Otherwise the constructor
        // taking false is used and no back listener is set.
        if (hasBackButton) {
            progressDialog = new ActionBarHelper(getActivity());
            progressDialog.setOnBackListener(new SignUpBackListener(this));
        } else {
            progressDialog = new ActionBarHelper(getActivity(), false);
        }
        progressDialog.setTitle(R.string.sign_up_title);

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 用户协议与隐私政策链接
        SpannableString ss = new SpannableString(getString(R.string.login_accept_agreement));
        // The spans cover fixed character ranges 6 to 12 and 13 to 19 of the agreement string,
        // with the end exclusive. Editing that string means updating these offsets, or the links
        // land on the wrong characters.
        ss.setSpan(new UrlClickableSpan(getString(R.string.this_url)), 6, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new UrlClickableSpan(getString(R.string.privacy_url)), 13, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.setText(ss);
        // LinkMovementMethod is required for taps to reach the clickable spans.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());


        // Listeners are attached here rather than in onCreateView. getView() further down relies
        // on onCreateView having already returned the root.
        passwordToggleIcon.setOnClickListener(clickListener);
        codeClearIcon.setOnClickListener(clickListener);
        phoneClearIcon.setOnClickListener(clickListener);
        nicknameClearButton.setOnClickListener(clickListener);
        passwordClearButton.setOnClickListener(clickListener);
        avatarContainer.setOnClickListener(clickListener);
        inviteCodeRow.setOnClickListener(clickListener);
        phoneEdit.setOnFocusChangeListener(focusListener);
        passwordEdit.setOnFocusChangeListener(focusListener);
        nicknameEdit.setOnFocusChangeListener(focusListener);
        codeEdit.setOnFocusChangeListener(focusListener);
        codeEdit.addTextChangedListener(new SignUpCodeTextWatcher(this));
        agreeCheckBox.setOnCheckedChangeListener(new SignUpAgreeCheckedListener(this));
        // The listener is set before the watcher is added to the edit text, so even the first
        // change is reported.
        passwordTextWatcher.listener = new SignUpPasswordTextListener(this);
        passwordEdit.addTextChangedListener(passwordTextWatcher);
        phoneEdit.addTextChangedListener(inputTextWatcher);
        nicknameEdit.addTextChangedListener(inputTextWatcher);

        submitButton.setOnClickListener(new SignUpSubmitClickListener(this));

        genderGroup.setOnCheckedChangeListener(genderChangeListener);
        getView().setOnTouchListener(new SignUpTouchListener(this));
    }

    /**
     * These listeners are created with the fragment and shared across views. The focus listener
     * serves all four edit texts, and the input watcher serves both phone and nickname.
     */
    View.OnFocusChangeListener focusListener = new SignUpFocusChangeListener(this);

    TextWatcher inputTextWatcher = new SignUpInputTextWatcher(this);

    ListenableTextWatcher passwordTextWatcher = new ListenableTextWatcher();

    /**
     * This is static and takes the fragment explicitly so other classes can call it. It reads the
     * current text lengths and the focus flags, then updates three controls.
     */
    public static void updateButtonState(SignUpFragment fragment) {
        int usernameSize = fragment.nicknameEdit.getText().length();
        int passwordSize = fragment.passwordEdit.getText().length();
        int phoneSize = fragment.phoneEdit.getText().length();
        int inviteCodeSize = fragment.codeEdit.getText().length();

        // password toggle icon
        if (passwordSize > 0 && fragment.passwordFocused) {
            fragment.passwordToggleIcon.setVisibility(View.VISIBLE);
        } else {
            fragment.passwordToggleIcon.setVisibility(View.INVISIBLE);
        }

        // invite code clear icon
        if (inviteCodeSize > 0 && fragment.codeFocused) {
            ToastHelper.showView(fragment.codeClearIcon);
        } else {
            ToastHelper.hideView(fragment.codeClearIcon);
        }

        // submit button
        if (usernameSize > 0 && passwordSize > 0 && phoneSize > 0) {
            fragment.submitButton.setEnabled(true);
        } else {
            fragment.submitButton.setEnabled(false);
        }
    }

    View.OnClickListener clickListener = new SignUpClickListener(this);

    @Override
    public void onResume() {
        super.onResume();
        // Page id 16 is set while this form is resumed; onPause clears it and sets 2.
        ToastHelper.setPageId(getActivity(), 16);
    }

    @Override
    public void onPause() {
        super.onPause();
        ToastHelper.clearPageId();
        ToastHelper.setPageId(getActivity(), 2);
    }

    // 密码是否正在输入
    public boolean passwordFocused = false;
    /**
     * Like passwordFocused, this is read by updateButtonState, here to decide the invite-code
     * clear icon.
     */
    public boolean codeFocused = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // picked picture: crop it
            case 1:
                if (data != null) {
                    // The picked path is read from an extra keyed by PictureActivity's simple
                    // class name. A missing intent or a blank path skips cropping.
                    String filePath = data.getStringExtra(PictureActivity.class.getSimpleName());
                    if (!StringUtils.isBlank(filePath)) {
                        // The output uri is kept in pictureUri so the later crop result under
                        // request code 3 can use it.
                        pictureUri = ImageCropper.createOutputUri();
                        ImageCropper.cropImage(this, filePath, pictureUri);
                    }
                }
                break;
            // cropped picture: show it as avatar
            case 3:
                if (data != null) {
                    // pictureUri is set only by request code 1. Without an earlier pick in this
                    // instance, avatarUri becomes null and the image stays unchanged.
                    avatarUri = pictureUri;
                    if (avatarUri != null) {
                        Bitmap bitmap = ToastHelper.loadBitmap(getActivity(), avatarUri);
                        avatarView.setImageBitmap(bitmap);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * This static helper shows an alert titled with the login failure string and the given text.
     * Its positive button is handled by SignUpErrorDialogListener, which receives both the dialog
     * and the edit text.
     */
    public static void showErrorDialog(SignUpFragment fragment, String text, EditText editText) {
        AlertDialogFragment errorDialog = AlertDialogFragment.newInstance(fragment.getString(R.string.login_fail), text);
        errorDialog.cancelable = false;
        errorDialog.positiveButtonText = fragment.getString(R.string.ok);
        errorDialog.positiveButtonListener = new SignUpErrorDialogListener(fragment, errorDialog, editText);
        errorDialog.show(fragment.getFragmentManager(), "");
    }
}
