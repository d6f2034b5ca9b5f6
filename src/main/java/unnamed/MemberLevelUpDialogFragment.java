/*
 * Builds a one-button alert whose message formats the member level that newInstance stored in the
 * arguments bundle. Keeping the level in the arguments rather than in a field lets the dialog be
 * rebuilt with the same number after the fragment is recreated.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.rennonix.ga.R;

/**
 * Tells the user his member level in the guild rose, to the level given.
 */
public class MemberLevelUpDialogFragment extends DialogFragment {

    public static MemberLevelUpDialogFragment newInstance(int memberLv) {
        MemberLevelUpDialogFragment fragment = new MemberLevelUpDialogFragment();
        Bundle args = new Bundle();
        args.putInt("memberLv", memberLv);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.member_level_up_title)
                .setMessage(getString(R.string.member_level_up_message, getArguments().getInt("memberLv")))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
