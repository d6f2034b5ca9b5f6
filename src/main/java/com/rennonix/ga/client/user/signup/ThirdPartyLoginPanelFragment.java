package com.rennonix.ga.client.user.signup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.BaseFragment;

import unnamed.LoginTipHelper;
import unnamed.ToastUtil;

/**
 * The QQ and WeChat sign-in buttons. A tap signs in with that platform (LoginTipHelper); the
 * screen that holds the panel takes the result as a login event.
 */
public class ThirdPartyLoginPanelFragment extends BaseFragment {

    /** True from a tap until the platform's sign-in has an answer. */
    public boolean signingIn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.third_party_login_panel, container, false);
        view.findViewById(R.id.third_party_qq).setOnClickListener(v -> {
            start();
            new LoginTipHelper(getActivity()).loginWithFirstPlatform();
        });
        view.findViewById(R.id.third_party_wechat).setOnClickListener(v -> {
            start();
            new LoginTipHelper(getActivity()).loginWithSecondPlatform();
        });
        return view;
    }

    private void start() {
        signingIn = true;
        ToastUtil.showProgressDialog(getActivity(), R.string.logining);
    }
}
