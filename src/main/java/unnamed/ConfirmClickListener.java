package unnamed;

import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.client.group.interest.InterestGroupRegistrationActivity;
import com.rennonix.ga.client.user.FindPasswordFragment;
import com.rennonix.ga.client.user.VerifyCodeFragment;
import com.rennonix.ga.client.widget.base.dialog.AlertDialogFragment;
import com.rennonix.ga.model.group.interest.Location;

/**
 * A confirm button. The password recovery's: asks the server to send a verify code to the phone,
 * then opens the code entry; a refusal (e.g. an unregistered phone) shows the server's message.
 * The interest group form's location popup: the wheels' province and city become the group's
 * place (kept for the next form), and the popup closes.
 */
public class ConfirmClickListener implements View.OnClickListener {

    private final Object host;

    public ConfirmClickListener(FindPasswordFragment fragment) {
        this.host = fragment;
    }

    public ConfirmClickListener(com.rennonix.ga.client.guild.game.GameManageAddFragment fragment) {
        this.host = fragment;
    }

    public ConfirmClickListener(InterestGroupRegistrationActivity activity) {
        this.host = activity;
    }

    public ConfirmClickListener(com.rennonix.ga.client.goddess.dialog.GameChosenDialogFragment dialog) {
        this.host = dialog;
    }

    @Override
    public void onClick(View v) {
        if (host instanceof FindPasswordFragment) {
            sendCode((FindPasswordFragment) host);
        } else if (host instanceof InterestGroupRegistrationActivity) {
            pickLocation((InterestGroupRegistrationActivity) host);
        } else if (host instanceof com.rennonix.ga.client.guild.game.GameManageAddFragment) {
            // The add-games page's confirm: asks whether to add the games picked.
            ((com.rennonix.ga.client.guild.game.GameManageAddFragment) host).onMenuItemClick(0, null, v);
        } else if (host instanceof com.rennonix.ga.client.goddess.dialog.GameChosenDialogFragment) {
            chooseGames((com.rennonix.ga.client.goddess.dialog.GameChosenDialogFragment) host);
        }
    }

    /**
     * The game chooser's confirm: the chosen games, with the typed one, go to its listener and the
     * dialog closes; with none chosen it says so and stays.
     */
    private static void chooseGames(com.rennonix.ga.client.goddess.dialog.GameChosenDialogFragment dialog) {
        if (com.rennonix.ga.client.goddess.dialog.GameChosenDialogFragment.getSelectedCount(dialog) == 0) {
            ToastHelper.show(dialog.getActivity(), dialog.getString(R.string.goddess_game_not_selected));
            return;
        }
        java.util.List<String> games = com.rennonix.ga.client.goddess.dialog.GameChosenDialogFragment.getAdapter(dialog).getSelectedNames();
        String typed = com.rennonix.ga.client.goddess.dialog.GameChosenDialogFragment.getSearchEdit(dialog).getText().toString().trim();
        if (!typed.isEmpty() && !games.contains(typed)) {
            games.add(typed);
        }
        GameChosenListener listener = com.rennonix.ga.client.goddess.dialog.GameChosenDialogFragment.getGameListener(dialog);
        if (listener != null) {
            listener.onGameChosen(games);
        }
        dialog.dismiss();
    }

    private static void pickLocation(InterestGroupRegistrationActivity activity) {
        String province = activity.provinceNames.get(activity.provinceWheel.currentItem);
        Location location = activity.cityMap.get(province).get(activity.cityWheel.currentItem);
        activity.selectedLocation = location;
        activity.locationSelected = true;
        activity.locationText.setText(location.getProvince() + " " + location.getCity());
        GroupDataLoader.remember(location);
        activity.popupWindow.dismiss();
    }

    private static void sendCode(final FindPasswordFragment fragment) {
        final String phone = fragment.phoneInput.getText().toString().trim();
        if (!phone.matches("1\\d{10}")) {
            fragment.toast(R.string.signup_bad_phone);
            return;
        }
        ToastUtil.hideKeyboard(fragment.getActivity(), fragment.phoneInput);
        fragment.confirmButton.setEnabled(false);
        ServiceLocator.getUserService().sendVerifyCode(phone, UserService.PURPOSE_RESET, new ShareCallback(fragment) {
            @Override
            public void onResult(int code, String message, Object... data) {
                fragment.confirmButton.setEnabled(true);
                if (code == 0) {
                    VerifyCodeFragment.show(fragment.getFragmentManager(), phone);
                } else {
                    AlertDialogFragment dialog = AlertDialogFragment.newInstance(
                            fragment.getString(R.string.error_title), message);
                    dialog.showNegativeButton = false;
                    dialog.show(fragment.getFragmentManager(), "find_password_error");
                }
            }
        });
    }
}
