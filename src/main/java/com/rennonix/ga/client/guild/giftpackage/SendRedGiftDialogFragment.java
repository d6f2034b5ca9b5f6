/*
 * A dialog for sending red gifts from a guild depot package. It shows the package's icon, name and
 * remaining count, and prefills an editable amount. The package travels in the fragment arguments
 * from newInstance to onCreateView. The confirm, cancel and text-watcher classes read the
 * fragment's private fields through the static accessors.
 */
package com.rennonix.ga.client.guild.giftpackage;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.widget.base.RoundedImageView;
import com.rennonix.ga.client.widget.base.dialog.BaseFixedDialogFragment;
import com.rennonix.ga.model.giftpkg.GuildDepotGiftPackage;

import unnamed.ToastHelper;
import unnamed.SendRedGiftConfirmListener;
import unnamed.SendRedGiftCancelListener;
import unnamed.SendRedGiftAmountWatcher;
import unnamed.AccountInfo;
import unnamed.ServiceLocator;
import unnamed.GameIconLoader;
import unnamed.AccountService;

public class SendRedGiftDialogFragment extends BaseFixedDialogFragment {

    /**
     * Static, so it is shared by all instances and refreshed each time a view is created.
     */
    private static AccountInfo myInfo;
    private GuildDepotGiftPackage giftPackage;
    private EditText amountInput;
    private Button confirmButton;
    private Button cancelButton;
    private RoundedImageView iconView;
    private TextView nameView;
    private TextView countView;

    /**
     * These static accessors let the separate listener classes reach private fields through the
     * fragment they were given.
     */
    public static GuildDepotGiftPackage getGiftPackage(SendRedGiftDialogFragment fragment) {
        return fragment.giftPackage;
    }

    public static EditText getAmountInput(SendRedGiftDialogFragment fragment) {
        return fragment.amountInput;
    }

    public static Button getCancelButton(SendRedGiftDialogFragment fragment) {
        return fragment.cancelButton;
    }

    public static SendRedGiftDialogFragment newInstance(GuildDepotGiftPackage giftPackage) {
        SendRedGiftDialogFragment fragment = new SendRedGiftDialogFragment();
        Bundle bundle = new Bundle();
        // Stored in the arguments Bundle rather than a field, so the package is restored when the
        // system recreates the fragment.
        bundle.putParcelable("gift_package", giftPackage);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.TransparentDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myInfo = ServiceLocator.get(AccountService.class).getMyInfo();
        // Reads back the package stored by newInstance; creating the fragment without newInstance
        // leaves getArguments null.
        giftPackage = getArguments().getParcelable("gift_package");
        View contentView = inflater.inflate(R.layout.fragment_dialog_send_red_gift, null);
        amountInput = (EditText) contentView.findViewById(R.id.amount_input);
        confirmButton = (Button) contentView.findViewById(R.id.confirm);
        cancelButton = (Button) contentView.findViewById(R.id.cancel);
        iconView = (RoundedImageView) contentView.findViewById(R.id.avatar);
        nameView = (TextView) contentView.findViewById(R.id.username);
        countView = (TextView) contentView.findViewById(R.id.amount);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        nameView.setText(giftPackage.name);
        // Empty-string concatenation turns the integer count into text for both the label and the
        // input.
        countView.setText(giftPackage.leftCount + "");
        amountInput.setText(giftPackage.leftCount + "");
        // select the whole prefilled amount
        Editable etext = amountInput.getEditableText();
        // Selecting the whole prefilled amount means the first keystroke replaces it instead of
        // appending to it.
        Selection.setSelection(etext, 0, etext.length());
        confirmButton.setOnClickListener(new SendRedGiftConfirmListener(this));
        cancelButton.setOnClickListener(new SendRedGiftCancelListener(this));
        amountInput.addTextChangedListener(new SendRedGiftAmountWatcher(this));
        ServiceLocator.get(GameIconLoader.class).loadGameIcon(getActivity(), giftPackage.iconUrl, iconView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here because the dialog exists by onActivityCreated. A tap outside cancels it, and
        // the soft keyboard opens on the amount field.
        getDialog().setCanceledOnTouchOutside(true);
        ToastHelper.showSoftInput(getActivity(), amountInput);
    }
}
