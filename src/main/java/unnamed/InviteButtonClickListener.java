package unnamed;

import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.invite.InviteJoinGuildActivity;

/**
 * The invite button: shares the invitation as typed (an empty one is refused with a message).
 */
public class InviteButtonClickListener implements View.OnClickListener {

    private final InviteJoinGuildActivity activity;

    public InviteButtonClickListener(InviteJoinGuildActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String message = activity.inviteInfoInput.getText().toString().trim();
        if (message.isEmpty()) {
            ToastUtil.showToastRes(activity, R.string.guild_invite_empty);
            return;
        }
        activity.sendInvite(ServiceLocator.getGuildManager().getGuildInviteUrl(), message);
    }
}
