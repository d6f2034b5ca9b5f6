/*
 * Handles the join button on another guild's home page by sending a join application. onClick
 * reads the cached guild info to decide whether to ask for a verification message in a dialog, or
 * to apply at once with an empty one. apply sends the request and turns the answer into one toast:
 * the error message, "joined" with the guild name, or "applied".
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.home.other.GuildHomeOtherFragment;
import com.rennonix.ga.client.widget.base.dialog.TTSingleEditTextDialogFragment;
import com.rennonix.ga.model.guild.GuildDetailInfo;

/**
 * The join button of another guild's home: applies to the guild, first asking for the
 * verification message when the guild verifies applications; the answer (joined, sent, or the
 * refusal) is toasted.
 */
public class JoinClickListener implements View.OnClickListener {

    private final GuildHomeOtherFragment fragment;

    public JoinClickListener(GuildHomeOtherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        GuildDetailInfo guild = GuildHomeOtherFragment.getGuildInfo(fragment);
        // When no guild info is loaded yet, the application goes out with an empty message instead
        // of asking.
        if (guild == null || !guild.needVerify) {
            apply("");
            return;
        }
        TTSingleEditTextDialogFragment dialog = TTSingleEditTextDialogFragment.newInstance(fragment.getString(R.string.guild_join_verify_tips));
        dialog.setup();
        // The confirmed text becomes the application message, and the dialog is dismissed before
        // the request is sent.
        dialog.onConfirmListener = text -> {
            dialog.dismissAllowingStateLoss();
            apply(text);
        };
        dialog.show(fragment.getFragmentManager(), "join");
    }

    private void apply(String message) {
        // The guild id comes from the fragment's arguments and is 0 when the key is absent.
        long guildId = fragment.getArguments().getLong("com.rennonix.ga.extra.guildID", 0L);
        ServiceLocator.get(GuildService.class).applyJoinGuild(guildId, message, new ShareCallback(fragment) {
            @Override
            public void onResult(int code, String message, Object... data) {
                if (code != 0) {
                    fragment.toast(message);
                } else if (Boolean.TRUE.equals(data[0])) {
                    // The guild info is read again when the answer arrives. If it is null, the
                    // name in the joined text is empty.
                    GuildDetailInfo info = GuildHomeOtherFragment.getGuildInfo(fragment);
                    fragment.toast(fragment.getString(R.string.guild_joined, info != null ? info.guildName : ""));
                } else {
                    fragment.toast(R.string.guild_join_applied);
                }
            }
        });
    }
}
