/*
 * Runs a form for account signup with phone, verification code, password, name, gender, avatar and
 * a child third-party login panel. showSignup packs the phone, password and back flag into
 * arguments, and readArguments reads them back into fields. onCreateView binds every view, and
 * onActivityCreated attaches the remaining listeners and starts the countdown helper, so the
 * static helpers must not run before both steps. The listener objects receive this fragment and
 * work through its public fields and static methods. Avatar choice runs through onActivityResult:
 * a camera or gallery result starts a crop into cropUri, and the crop result promotes that URI to
 * avatarUri.
 */
package com.rennonix.ga.client.user.signup;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.base.util.ResourceHelper;
import com.rennonix.ga.base.util.StringUtils;
import com.rennonix.ga.client.common.app.toolbar.fragment.TextTitleBarFragment;
import com.rennonix.ga.client.picture.PictureActivity;
import com.rennonix.ga.client.widget.summer.dialog.SummerAlertDialogFragment;
import com.rennonix.ga.service.user.ILoginEvent;
import com.rennonix.ga.service.user.signup.IVerifyCodeEvent;

import unnamed.ToastUtil;
import unnamed.TabBarBase;
import unnamed.TitleBarConfig2;
import unnamed.ImageCropper;
import unnamed.ImagePicker;
import unnamed.AgreementLinker;
import unnamed.SignupBackListener;
import unnamed.VerifyCodeEventHandler;
import unnamed.SignupNextListener;
import unnamed.LoginEventHandler;
import unnamed.RadioCheckedListener;
import unnamed.FocusChangeListener;
import unnamed.PhoneTextWatcher;
import unnamed.ClickListener;
import unnamed.PasswordToggleListener;
import unnamed.BackClickListener;
import unnamed.PhoneNumberWatcher;
import unnamed.SubmitClickListener2;
import unnamed.CountdownTimer;
import unnamed.ErrorToast;
import unnamed.ShareCallback;
import unnamed.ServiceLocator;
import unnamed.Session;
import unnamed.EventTracker;

public class SummerSignupFragment extends TextTitleBarFragment {
    private static final String TAG = SummerSignupFragment.class.getSimpleName();
    public static int MODE_SIGNUP = 0;
    public static int MODE_RESET = 1;
    public int step = 1;

    public EditText phoneEdit;
    public EditText passwordEdit;
    public EditText codeEdit;
    public EditText nameEdit;
    public CheckBox agreementCheck;
    public View thirdLoginView;
    ImageView avatarView;
    public ImageView clearPasswordIcon;
    public ImageView clearCodeIcon;
    public ImageView clearNameIcon;
    Button signupButton;
    public ThirdPartyLoginPanelFragment thirdPartyPanel;
    View promoView;
    View nameLineView;
    public View tipView;
    RadioGroup genderGroup;
    public ScrollView scrollView;

    /**
     * Filled from the "phone" and "pwd" arguments in readArguments; storeAvatar uses phone as the
     * key for the saved avatar.
     */
    public String phone;
    public String password;
    public String inputPhone;
    public String inputPassword;
    /**
     * Set only when a crop result (request 3) arrives with an intent; until then it is null, and
     * storeAvatar passes null.
     */
    public Uri avatarUri;
    /**
     * Destination created fresh before each crop launch and copied into avatarUri when the crop
     * returns.
     */
    Uri cropUri;

    /**
     * Read from the "hasback" argument, default true; when false, configTitleBar hides the back
     * button and installs its own left-click listener.
     */
    boolean hasBack;

    /**
     * Recomputes clear-icon visibility and button enablement from current text lengths and focus,
     * and needs the views bound in onCreateView. phoneLength is read from nameEdit, so the final
     * button check depends on nameEdit and passwordEdit. For example, name "ab" with an empty
     * password leaves the button disabled, and adding one password character enables it.
     */
    public static void refreshState(SummerSignupFragment activity) {
        int phoneLength = activity.nameEdit.getText().length();
        int smsLength = activity.codeEdit.getText().length();
        int pwdLength = activity.passwordEdit.getText().length();

        // The code clear icon needs both typed text and phoneVerified; it is toggled through
        // ToastUtil rather than setVisibility.
        if (smsLength > 0 && activity.phoneVerified) {
            ToastUtil.showView(activity.clearCodeIcon);
        } else {
            ToastUtil.hideView(activity.clearCodeIcon);
        }

        // INVISIBLE rather than GONE keeps the icon's space, so showing or hiding it does not
        // shift the input's width.
        if (pwdLength > 0 && activity.passwordEdit.isFocused()) {
            activity.clearPasswordIcon.setVisibility(View.VISIBLE);
        } else {
            activity.clearPasswordIcon.setVisibility(View.INVISIBLE);
        }

        // Both length tests read nameEdit, so the icon shows exactly when nameEdit has text and
        // focus.
        if (phoneLength > 0 && activity.nameEdit.getText().length() > 0 && activity.nameEdit.isFocused()) {
            activity.clearNameIcon.setVisibility(View.VISIBLE);
        } else {
            activity.clearNameIcon.setVisibility(View.INVISIBLE);
        }

        // codeEdit's length is not part of this check.
        if (phoneLength > 0 && pwdLength > 0) {
            activity.signupButton.setEnabled(true);
        } else {
            activity.signupButton.setEnabled(false);
        }
    }

    // Maps known error codes to messages and shows them in an alert dialog.
    public static void showSignupError(SummerSignupFragment fragment, int code, String message) {
        // A blank message first produces a toast for the code, and execution still continues into
        // the dialog below.
        if (StringUtils.isBlank(message)) {
            ErrorToast.show(code, "");
        }
        String text;
        // Five codes map to fixed string resources. Any other code shows the message with the code
        // appended, e.g. message "Busy" and code -7 give "Busy (-7 )".
        switch (code) {
            case -100005:
                text = ResourceHelper.getString(2131625702);
                break;
            case -100004:
                text = ResourceHelper.getString(2131624865);
                break;
            case -100003:
                text = ResourceHelper.getString(2131625786);
                break;
            case -110:
                text = ResourceHelper.getString(2131626202);
                break;
            case -108:
                text = ResourceHelper.getString(2131624867);
                break;
            default:
                text = message + " (" + code + " )";
                break;
        }
        // Enables sendCodeView again after the failure, so the view must already be bound.
        fragment.sendCodeView.setEnabled(true);
        SummerAlertDialogFragment dialog = SummerAlertDialogFragment.newInstance(fragment.getString(2131624630), text);
        dialog.cancelable = false;
        dialog.positiveBtnText = fragment.getString(2131624040);
        dialog.show(fragment.getFragmentManager(), "");
    }

    /**
     * Saves the avatar URI as a string under the phone key, or null when no crop has completed.
     */
    public static void storeAvatar(SummerSignupFragment fragment) {
        if (fragment.avatarUri != null) {
            ImageCropper.saveAvatarUri(fragment.phone, fragment.avatarUri.toString());
        } else {
            ImageCropper.saveAvatarUri(fragment.phone, null);
        }
    }

    /**
     * These listeners are built at construction time, before any view exists, and are attached to
     * views in onCreateView and onActivityCreated.
     */
    RadioGroup.OnCheckedChangeListener genderListener = new RadioCheckedListener(this);
    View.OnClickListener clickListener = new ClickListener(this);
    boolean agreed = false;
    /**
     * Bound to R.id.signup_submit, handed to the countdown helper, and re-enabled by
     * showSignupError.
     */
    TextView sendCodeView;
    /**
     * Created in onCreateView around sendCodeView and started in onActivityCreated.
     */
    public CountdownTimer signupPresenter;
    public ShareCallback eventHandler = new SignupBackListener(this, this);

    /**
     * Gates the code clear icon in refreshState; this class never sets it.
     */
    public boolean phoneVerified = false;
    public ShareCallback actionHandler = new SignupNextListener(this, this);

    View.OnFocusChangeListener focusListener = new FocusChangeListener(this);

    TextWatcher textWatcher = new PhoneTextWatcher(this);

    /**
     * Both handlers are registered in registerEvents with this fragment as their source.
     */
    ILoginEvent loginEvent = new LoginEventHandler(this);
    IVerifyCodeEvent verifyCodeEvent = new VerifyCodeEventHandler(this);

    /**
     * Replaces whatever is in fragment_container and pushes onto the back stack under the class's
     * simple name, so Back returns to the previous screen. hasback is always true on this path.
     */
    public static void showSignup(FragmentManager manager, String phone, String password) {
        SummerSignupFragment f = new SummerSignupFragment();
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        bundle.putString("pwd", password);
        bundle.putBoolean("hasback", true);
        f.setArguments(bundle);

        FragmentTransaction ft = manager.beginTransaction();
        ft.replace(R.id.fragment_container, f, SummerSignupFragment.class.getSimpleName());
        ft.addToBackStack(SummerSignupFragment.class.getSimpleName());
        ft.commit();
    }

    /**
     * Static, so the focus listener can switch an input between its focused and unfocused
     * drawables.
     */
    public static void setInputBackground(View v, boolean focused) {
        if (focused) {
            v.setBackgroundResource(R.drawable.fish_ui_ios_edittext_focused);
        } else {
            v.setBackgroundResource(R.drawable.fish_uigc_input_box);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tracking event fires only on the first install.
        if (ServiceLocator.getAppConfig().isFirstInstall()) {
            EventTracker.track("640002210002");
        }
    }

    @Override
    protected final void readArguments(Bundle bundle) {
        super.readArguments(bundle);
        hasBack = bundle.getBoolean("hasback", true);
        phone = bundle.getString("phone");
        password = bundle.getString("pwd");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_summer_signup_phone, container, false);
        TextView agreementInfo = (TextView) contentView.findViewById(R.id.summer_signup_title);
        AgreementLinker.bindAgreementText(getActivity(), agreementInfo);
        tipView = contentView.findViewById(R.id.summer_signup_hint);
        phoneEdit = (EditText) contentView.findViewById(R.id.login_input_phone);
        thirdLoginView = contentView.findViewById(2131299755);
        clearPasswordIcon = (ImageView) contentView.findViewById(R.id.summer_signup_pwd_clear);
        agreementCheck = (CheckBox) contentView.findViewById(R.id.summer_signup_agreement_check);
        sendCodeView = (TextView) contentView.findViewById(R.id.signup_submit);
        nameEdit = (EditText) contentView.findViewById(R.id.reset_input_phone);
        passwordEdit = (EditText) contentView.findViewById(R.id.summer_signup_pwd);
        clearNameIcon = (ImageView) contentView.findViewById(R.id.reset_input_clear);
        genderGroup = (RadioGroup) contentView.findViewById(R.id.reset_gender_group);
        avatarView = (ImageView) contentView.findViewById(R.id.avatar_image_view);
        avatarView.setOnClickListener(clickListener);

        promoView = contentView.findViewById(R.id.summer_signup_promo_tip_view);
        codeEdit = (EditText) contentView.findViewById(R.id.summer_signup_confirmation_code);
        clearCodeIcon = (ImageView) contentView.findViewById(R.id.summer_signup_confirm_clear);
        nameLineView = contentView.findViewById(2131299432);
        signupButton = (Button) contentView.findViewById(R.id.summer_signup_confirm);

        // The promo tip is collapsed when the session has a positive uid and shown otherwise.
        if (Session.getUid() > 0L) {
            ToastUtil.collapseView(promoView);
        } else {
            ToastUtil.showView(promoView);
        }

        scrollView = (ScrollView) contentView.findViewById(R.id.summer_signup_scroll_layout);
        signupPresenter = new CountdownTimer(this, sendCodeView);
        // Reuses a panel the child manager already holds, for example after recreation, and
        // creates one only when none is found. The isAdded check below keeps a reused panel from
        // being added twice.
        thirdPartyPanel = (ThirdPartyLoginPanelFragment) getChildFragmentManager().findFragmentById(R.id.third_party_login_view);
        if (thirdPartyPanel == null) {
            thirdPartyPanel = new ThirdPartyLoginPanelFragment();
        }
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Extra top margin for the third-party panel on 1776px-high screens
        if (size.y == 1776) {
            View thirdPartyView = contentView.findViewById(R.id.third_party_login_view);
            // The cast requires the panel container to sit inside a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) thirdPartyView.getLayoutParams();
            // Converts 50dp to pixels for the current display density.
            params.topMargin = ToastUtil.dpToPx(getActivity(), 50.0f);
            thirdPartyView.setLayoutParams(params);
        }
        if (!thirdPartyPanel.isAdded()) {
            getChildFragmentManager().beginTransaction().add(R.id.third_party_login_view, thirdPartyPanel).commit();
        }
        // All three inputs share one focus listener. The shared textWatcher is attached here to
        // the password and later to the name.
        nameEdit.setOnFocusChangeListener(focusListener);
        codeEdit.setOnFocusChangeListener(focusListener);
        passwordEdit.setOnFocusChangeListener(focusListener);
        passwordEdit.addTextChangedListener(textWatcher);
        // The password clear icon gets its own listener; the code and name clear icons share
        // clickListener in onActivityCreated.
        clearPasswordIcon.setOnClickListener(new PasswordToggleListener(this));
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        clearCodeIcon.setOnClickListener(clickListener);
        clearNameIcon.setOnClickListener(clickListener);

        codeEdit.addTextChangedListener(new PhoneNumberWatcher(this));

        nameEdit.addTextChangedListener(textWatcher);
        signupButton.setOnClickListener(new SubmitClickListener2(this));
        genderGroup.setOnCheckedChangeListener(genderListener);

        // Starts the countdown helper each time the activity is created, once sendCodeView is
        // bound.
        signupPresenter.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume sets one soft-input mode and onPause sets another, so this mode applies only
        // while the fragment is in the foreground.
        ToastUtil.setSoftInputMode(getActivity(), 16);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pending work is cancelled before the soft-input mode is changed back.
        ToastUtil.cancelPending();
        ToastUtil.setSoftInputMode(getActivity(), 2);
    }

    @Override
    protected void configTitleBar(TabBarBase bar) {
        // The cast assumes the base class supplies a TitleBarConfig2.
        TitleBarConfig2 titleBar = (TitleBarConfig2) bar;
        titleBar.setTitle(R.string.reset_password_title);
        if (!hasBack) {
            titleBar.hideBackButton();
            titleBar.setLeftClickListener(new BackClickListener(this));
        }
    }

    @Override
    protected final boolean shouldShowBack() {
        // Returns true regardless of hasBack; back-button hiding is handled in configTitleBar.
        return true;
    }

    @Override
    protected final void registerEvents() {
        super.registerEvents();
        EventCenter.addHandlerWithSource(this, verifyCodeEvent);
        EventCenter.addHandlerWithSource(this, loginEvent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any result other than RESULT_OK is ignored, including a cancelled crop.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Each request code leads to a crop. Request 10 (camera) and 1 (picture path from
        // PictureActivity) both start a crop, and the crop returns as request 3, which shows the
        // cropped image. For a gallery pick the sequence is 1, then cropPicture, then 3, and then
        // the avatar is displayed.
        switch (requestCode) {
            case 10:
                cropPicture(ImagePicker.getCameraImagePath(getActivity()));
                break;
            case 3:
                // The crop result needs a non-null intent, even though the image location comes
                // from cropUri.
                if (intent != null) {
                    avatarUri = cropUri;
                    if (avatarUri != null) {
                        avatarView.setImageBitmap(ToastUtil.loadBitmap(getActivity(), avatarUri));
                    }
                }
                break;
            case 1:
                if (intent != null) {
                    String path = intent.getStringExtra(PictureActivity.class.getSimpleName());
                    cropPicture(path);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Creates a new crop destination on each call; a blank path is only logged and no crop starts.
     */
    private void cropPicture(String path) {
        if (!StringUtils.isBlank(path)) {
            this.cropUri = ImageCropper.createCropUri(getContext());
            ImageCropper.startCrop(this, path, this.cropUri);
        } else {
            Log.i(logTag, "crop image picture pathString is empty");
        }
    }
}
