/*
 * Copies the guild's invite URL from the guild manager to the clipboard and toasts that it was
 * copied, or toasts that the user is in no guild.
 */
package unnamed;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.rights.manage.GuildInviteLoginManageOverFragment;

/** The invite row: copies the guild's invite page (its QR code's link) and says so. */
public class InviteLoginClickListener implements View.OnClickListener {

    private final GuildInviteLoginManageOverFragment fragment;

    public InviteLoginClickListener(GuildInviteLoginManageOverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String url = ServiceLocator.getGuildManager().getGuildInviteUrl();
        // A null URL is read as the user having no guild. The not-in-guild toast shows, and
        // nothing is copied.
        if (url == null) {
            ToastUtil.showToastRes(fragment.getActivity(), R.string.guild_manage_not_in_guild);
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) fragment.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the bare URL goes to the clipboard, with no message around it.
        clipboard.setText(url);
        ToastUtil.showToastRes(fragment.getActivity(), R.string.guild_manage_invite_copied);
    }
}
