/*
 * Drives the verification-code step of a sign-up style flow. It reads phone, password, nickname,
 * gender, avatar uri and invite code from the arguments, shows a countdown, and registers an SMS
 * receiver. Its listener and callback objects each receive this fragment and work through its
 * public fields, such as codeInput, nextButton, countDown and agreementCheck. Views are looked up
 * in onViewCreated, where the countdown is also built; it is started in onActivityCreated, which
 * runs afterwards. The receiver is unregistered in onDestroy, and showError turns an error code
 * into a non-cancelable alert.
 */
package com.rennonix.ga.client.user;

import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.base.util.ResourceHelper;
import com.rennonix.ga.base.util.StringUtils;
import com.rennonix.ga.client.common.app.toolbar.fragment.TextTitleBarFragment;
import com.rennonix.ga.client.user.signup.SMSReceiver;
import com.rennonix.ga.client.widget.base.dialog.AlertDialogFragment;
import com.rennonix.ga.service.user.signup.IVerifyCodeEvent;

import unnamed.ToastUtil;
import unnamed.TabBarBase;
import unnamed.TitleBarConfig2;
import unnamed.RequestCallback;
import unnamed.VerifyCodeBackListener;
import unnamed.CodeFocusListener;
import unnamed.NextClickListener;
import unnamed.CodeTextWatcher;
import unnamed.VerifyCodeEventHandler;
import unnamed.SendCallback;
import unnamed.SmsListener;
import unnamed.AgreementClickListener;
import unnamed.CountDown;
import unnamed.ErrorReporter;
import unnamed.ShareCallback;

public class VerifyCodeFragment extends TextTitleBarFragment {

    TextView agreementText;
    TextView countdownText;
    TextView  resendText;

    public EditText codeInput;
    View clearView;
    public CheckBox agreementCheck;

    public Button nextButton;
    public View agreementLayout;

    TextWatcher codeWatcher;

    /**
     * Created in onViewCreated and started in onActivityCreated; it is null before the view
     * exists.
     */
    public CountDown countDown;

    /**
     * Read from the "fromtype" argument, defaulting to 1; show() passes 2.
     */
    public int fromType;
    String inviteCode;
    public String phone;
    public String password;
    String nickname;
    Uri smallFaceUri;
    SMSReceiver smsReceiver;
    int gender;
    public String verifyResult;
    public String prefillCode;

    IVerifyCodeEvent verifyCodeEvent;
    public ShareCallback sendCallback;
    /**
     * Built once per fragment; other classes reach it only through getRequestCallback.
     */
    private ShareCallback requestCallback = new RequestCallback(this, this);
    public View.OnClickListener nextClickListener = new NextClickListener(this);


    /**
     * Builds the arguments itself, with phone stored under both "phone" and "pwd" and fromtype 2.
     * It then replaces the container's content with the new fragment and pushes the transaction
     * onto the back stack under the class's simple name.
     */
    public static void show(FragmentManager fm , String phone) {
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        bundle.putString("pwd", phone);
        bundle.putInt("fromtype",2);
        VerifyCodeFragment fragment = new VerifyCodeFragment();
        fragment.setArguments(bundle);
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(2131296369, fragment, fragment.getClass().getSimpleName());
        transaction.addToBackStack(fragment.getClass().getSimpleName());
        // commitAllowingStateLoss lets the transaction go through even after the activity has
        // saved its state, where a plain commit would throw.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public final boolean willRemoveEventSourceOnPause() {
        return true;
    }

    @Override
    public final void addEvents() {
        super.addEvents();
        // The handler is created once in the constructor, so every call here registers that same
        // object, with this fragment as its source.
        EventCenter.addHandlerWithSource(this, this.verifyCodeEvent);
    }

    /**
     * Handlers and callbacks are built here, before any view exists, so the fields that hold them
     * are non-null from construction on.
     */
    public VerifyCodeFragment() {
        this.codeWatcher = new CodeTextWatcher(this);
        this.verifyCodeEvent = new VerifyCodeEventHandler(this);
        this.sendCallback = new SendCallback(this, this);
    }

    @Override
    protected final void configTitleBar(TabBarBase tabBarBase) {
        TitleBarConfig2 config = (TitleBarConfig2) tabBarBase;
        config.setTitleRes(2131626404);
        config.setBackListener(new VerifyCodeBackListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A receiver exists only if onViewCreated ran; unregistering one that was never registered
        // would throw, hence the null check.
        if (this.smsReceiver != null) {
            getActivity().unregisterReceiver(this.smsReceiver);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(2131427424, container, false);
        agreementLayout = view.findViewById(2131299456);
        agreementCheck = (CheckBox) view.findViewById(2131299348);
        // Taps anywhere on the agreement row go to a listener that holds this fragment, which can
        // reach agreementCheck through its public field.
        agreementLayout.setOnClickListener(new AgreementClickListener(this));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        resendText = (TextView) getView().findViewById(2131299391);
        countdownText = (TextView) getView().findViewById(2131299454);
        this.countDown = new CountDown(this, this.countdownText);
        codeInput = (EditText) getView().findViewById(2131299453);
        nextButton = (Button) getView().findViewById(2131299455);
        // getView() is non-null here because onViewCreated runs after onCreateView has returned
        // the view.
        clearView = getView().findViewById(2131299445);

        // Defaults apply when the argument is missing: fromtype 1 and gender 0. Missing string
        // arguments come back null.
        fromType = getArguments().getInt("fromtype", 1);

        phone = getArguments().getString("phone");
        password = getArguments().getString("pwd");
        nickname = getArguments().getString("nickname");
        gender = getArguments().getInt("gender", 0);
        this.smallFaceUri = (Uri) getArguments().getParcelable("smallface");
        inviteCode = getArguments().getString("inviteCode");

        agreementText = (TextView) getView().findViewById(2131299349);
        agreementText.setText(Html.fromHtml(getString(2131626203)));

        // Listen for incoming SMS so the verification code can be picked up automatically
        IntentFilter filter = new IntentFilter();
        // The highest priority puts this receiver ahead of lower-priority receivers for the
        // ordered SMS broadcast.
        filter.setPriority(Integer.MAX_VALUE);
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        filter.addCategory("android.intent.category.DEFAULT");
        // onViewCreated can run again when the view is recreated from the back stack; dropping the
        // earlier receiver first keeps only one registered.
        if (this.smsReceiver != null) {
            getActivity().unregisterReceiver(this.smsReceiver);
        }
        this.smsReceiver = new SMSReceiver();
        this.smsReceiver.listener = new SmsListener(this);
        getActivity().registerReceiver(this.smsReceiver, filter);
        codeInput.setOnFocusChangeListener(new CodeFocusListener(this));

        resendText.setText(phone);
        // The watcher is added before any prefilled code is set, so that fill is seen by the
        // watcher.
        codeInput.addTextChangedListener(this.codeWatcher);
        nextButton.setOnClickListener(nextClickListener);

        countdownText.setText(2131624053);
        // Only a non-empty prefillCode is written into the input; null or "" leave it untouched.
        if (!TextUtils.isEmpty(prefillCode)) {
            codeInput.setText(prefillCode);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // By this point onViewCreated has built countDown, so the start call has an object to act
        // on.
        this.countDown.start();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels any toast still showing, so it does not stay on screen after the user leaves
        // this step.
        ToastUtil.cancel();
    }

    /**
     * A blank message is first reported with the error code. Five known codes map to fixed
     * resource strings. Any other code shows the message followed by the code, so message
     * "timeout" with code -7 gives "timeout (-7 )". The countdown text is then re-enabled, and an
     * alert the user must dismiss with its button is shown.
     */
    public static void showError(VerifyCodeFragment fragment, int errorCode, String message) {
        String errorMsg;
        if(StringUtils.isBlank(message)){
            ErrorReporter.report(errorCode, "");
        }
        switch (errorCode) {
            case -100005:
                errorMsg = ResourceHelper.getString(2131625702);
                break;
            case -100004:
                errorMsg = ResourceHelper.getString(2131624865);
                break;
            case -100003:
                errorMsg = ResourceHelper.getString(2131625786);
                break;
            case -110:
                errorMsg = ResourceHelper.getString(2131626202);
                break;
            case -108:
                errorMsg = ResourceHelper.getString(2131624867);
                break;
            default:
                errorMsg = message + " (" + errorCode + " )";
                break;
        }
        // Re-enabling countdownText after an error lets it be tapped again.
        fragment.countdownText.setEnabled(true);
        AlertDialogFragment alertDialog = AlertDialogFragment.newInstance(fragment.getString(2131624630), errorMsg);
        alertDialog.cancelable = false;
        alertDialog.positiveButtonText = fragment.getString(2131624040);
        alertDialog.show(fragment.getFragmentManager(),"");
    }

    public static ShareCallback getRequestCallback(VerifyCodeFragment fragment) {
        return fragment.requestCallback;
    }

}
