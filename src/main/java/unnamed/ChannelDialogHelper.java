package unnamed;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;

import com.rennonix.ga.R;
import com.rennonix.ga.client.widget.summer.dialog.SummerAlertDialogFragment;

/**
 * The channel screens' dialogs: the room password (a 4-digit password, or empty to clear it; the
 * callback gets what was typed) and the notice that the user is no longer in the room (only its
 * button closes it; the callback hears it was read); and the look of a room's member count (a busy
 * room's count stands out).
 */
public final class ChannelDialogHelper {

    /** The dialog's confirm button, with what was typed ("" for a notice). */
    public interface Callback {
        void onConfirm(String input);
    }

    private ChannelDialogHelper() {
    }

    public static void showDialog(Activity activity, FragmentManager manager, final Callback callback) {
        if (activity == null || manager == null) {
            return;
        }
        final EditText input = new EditText(activity);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        input.setHint(R.string.channel_password_hint);
        final PasswordDialogFragment dialog = new PasswordDialogFragment();
        dialog.input = input;
        dialog.title = activity.getString(R.string.channel_password_title);
        dialog.confirm = () -> callback.onConfirm(input.getText().toString().trim());
        dialog.show(manager, "channel_password");
    }

    public static void showDismissChannelDialog(Activity activity, FragmentManager manager, final Callback callback) {
        if (activity == null || manager == null) {
            return;
        }
        final SummerAlertDialogFragment dialog = SummerAlertDialogFragment.newInstance(
                activity.getString(R.string.channel_leave_confirm_header), activity.getString(R.string.channel_kicked_out), false);
        dialog.canceledOnTouchOutside = false;
        dialog.positiveListener = v -> {
            dialog.dismiss();
            callback.onConfirm("");
        };
        dialog.show(manager, "channel_dismissed");
    }

    /** The password dialog: a titled input with confirm and cancel. */
    public static class PasswordDialogFragment extends android.support.v4.app.DialogFragment {
        EditText input;
        String title;
        Runnable confirm;

        @Override
        public android.app.Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
            if (input == null) {
                dismissAllowingStateLoss();
                return super.onCreateDialog(savedInstanceState);
            }
            return new android.support.v7.app.AlertDialog.Builder(getActivity())
                    .setTitle(title)
                    .setView(input)
                    .setPositiveButton(android.R.string.ok, (d, which) -> confirm.run())
                    .setNegativeButton(android.R.string.cancel, null)
                    .create();
        }
    }

    /** Rooms with at least this many people are busy. */
    public static final int BUSY_COUNT = 10;

    public static void applyMemberCountStyle(android.content.Context context, android.widget.TextView view, int memberCount) {
        view.setTextColor(context.getResources().getColor(memberCount >= BUSY_COUNT
                ? com.rennonix.ga.R.color.text_color_orange : com.rennonix.ga.R.color.guild_text_gray));
    }
}
