/*
 * A confirm dialog for making up a missed guild check-in. newInstance stores the guild id in the
 * arguments, and onCreateDialog reads it back to look up the guild's details through the guild
 * manager. The message shows the guild's supplementCheckInDays count. Confirm calls the guild
 * manager's checkIn with true and forwards the result code and message to checkInCallback, a
 * public field set by the caller.
 */
package com.rennonix.ga.client.guild;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.rennonix.ga.R;
import com.rennonix.ga.model.guild.GuildDetailInfo;

import unnamed.ServiceLocator;
import unnamed.ShareCallback;
import unnamed.SupplementCallback;

/**
 * Offers to make up a missed check-in day in the guild; confirm sends it and tells checkInCallback
 * how it ended.
 */
public class GuildSupplableCheckInDialogFragment extends DialogFragment {

    public SupplementCallback checkInCallback;

    public static GuildSupplableCheckInDialogFragment newInstance(long guildId) {
        GuildSupplableCheckInDialogFragment fragment = new GuildSupplableCheckInDialogFragment();
        Bundle args = new Bundle();
        // The same key string is read in onCreateDialog, and the two must match.
        args.putLong("com.rennonix.ga.extra.guildID", guildId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        GuildDetailInfo guild = ServiceLocator.getGuildManager().getGuildInfo(getArguments().getLong("com.rennonix.ga.extra.guildID"));
        // If the guild manager does not know the guild, the message shows 0 days.
        int days = guild == null ? 0 : guild.supplementCheckInDays;
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.guild_supplement_title)
                .setMessage(getString(R.string.guild_supplement_message, days))
                .setPositiveButton(R.string.dialog_confirm, (dialog, which) ->
                        ServiceLocator.getGuildManager().checkIn(true, new ShareCallback(null) {
                            @Override
                            public void onResult(int code, String message, Object... data) {
                                // The field is read when the result arrives, not when the dialog
                                // is built. A callback set later still hears the result, and a
                                // null field drops it.
                                if (checkInCallback != null) {
                                    checkInCallback.onSupplementResult(code, message);
                                }
                            }
                        }))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
