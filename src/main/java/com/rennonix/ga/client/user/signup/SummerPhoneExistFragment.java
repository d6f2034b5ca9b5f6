/*
 * Shown during signup when the phone is already tied to an existing account. showPhoneExist packs
 * that account's info plus the new nickname, code and pre-upload face into the arguments, then
 * puts the fragment in place of the current back-stack step. onCreate unpacks them into fields and
 * fetches the user service. The view shows the existing account's nickname and avatar and hands
 * confirm and cancel to listener objects that receive the fragment. Two callbacks are built at
 * construction, each given this fragment twice.
 */
package com.rennonix.ga.client.user.signup;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.rennonix.ga.client.R;
import com.rennonix.ga.client.common.app.BaseFragment;
import com.rennonix.ga.client.widget.base.RoundedImageView;

import unnamed.PhoneExistCallback;
import unnamed.PhoneExistConfirmClick;
import unnamed.PhoneExistLoginCallback;
import unnamed.PhoneExistSkipClick;
import unnamed.ServiceLocator;
import unnamed.ShareCallback;
import unnamed.UserInfo2;
import unnamed.UserService;

public class SummerPhoneExistFragment extends BaseFragment {
    Button confirmButton;
    TextView nicknameView;
    RoundedImageView avatarView;
    String nickname;
    String newNickname;
    int gender;
    public int uid;
    public String phone;
    public String password;
    public String code;
    Bitmap smallFace;
    Uri preUploadFace;
    public UserService userService;

    /**
     * Public so that listener classes can pass it on; phoneCheckCallback below stays
     * package-private.
     */
    public ShareCallback uploadCallback = new PhoneExistCallback(this, this);
    ShareCallback phoneCheckCallback = new PhoneExistLoginCallback(this, this);

    public static SummerPhoneExistFragment showPhoneExist(FragmentManager manager,
            UserInfo2 info, String code, String newNickname, Uri preUploadFace) {
        // Each key here must match the one read in onCreate, for example "pwd" for the password
        // and "newnickname" for the nickname the user chose, kept apart from info.nickname.
        Bundle bundle = new Bundle();
        bundle.putString("nickname", info.nickname);
        bundle.putString("newnickname", newNickname);
        bundle.putString("pwd", info.password);
        bundle.putString("phone", info.phone);
        bundle.putInt("gender", info.gender);
        bundle.putInt("uid", info.uid);
        bundle.putString("code", code);
        bundle.putParcelable("smallface", info.smallFace);
        bundle.putParcelable("preuploadface", preUploadFace);
        SummerPhoneExistFragment fragment = new SummerPhoneExistFragment();
        fragment.setArguments(bundle);

        // The current entry is popped before the replace, so back from this screen skips the step
        // that showed it.
        manager.popBackStack();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        transaction.addToBackStack("");
        transaction.commit();

        // commit is asynchronous, so on return the fragment is not yet attached and has no view.
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the strings stay null and gender and uid stay 0.
        if (getArguments() != null) {
            nickname = getArguments().getString("nickname");
            newNickname = getArguments().getString("newnickname");
            phone = getArguments().getString("phone");
            password = getArguments().getString("pwd");
            code = getArguments().getString("code");
            gender = getArguments().getInt("gender");
            uid = getArguments().getInt("uid");
            preUploadFace = getArguments().getParcelable("preuploadface");
            smallFace = getArguments().getParcelable("smallface");
        }

        // Fetched on each onCreate, so a recreated fragment gets the service again.
        userService = ServiceLocator.getUserService();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.summer_phone_exist, container, false);
        confirmButton = (Button) view.findViewById(R.id.confirm_button);
        nicknameView = (TextView) view.findViewById(2131299429);
        avatarView = (RoundedImageView) view.findViewById(R.id.avatar);

        // Shows the existing account's nickname, not newNickname. Without a small face, the avatar
        // keeps whatever the layout sets.
        nicknameView.setText(nickname);
        if (smallFace != null) {
            avatarView.setImageBitmap(smallFace);
        }

        confirmButton.setOnClickListener(new PhoneExistConfirmClick(this));
        view.findViewById(R.id.cancel).setOnClickListener(new PhoneExistSkipClick(this));

        return view;
    }

    @Override
    public final void addEvents() {
        super.addEvents();
    }

    @Override
    public final boolean willRemoveEventSourceOnPause() {
        return true;
    }
}
