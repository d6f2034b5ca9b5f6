/*
 * Handles the server's answer to a guild icon upload. The fragment's progress dialog closes if
 * there is one. A refusal then toasts the server's message; on success the fragment's pending
 * bitmap goes into its icon view and a confirmation is toasted.
 */
package unnamed;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.rights.manage.GuildInformationOverFragment;

/** The guild icon's upload answered: the progress closes; the icon shows the new picture, or the refusal is toasted. */
public class UploadIconCallback extends ShareCallback {

    private final GuildInformationOverFragment fragment;

    public UploadIconCallback(Object owner, GuildInformationOverFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        // The dialog can be null, so it is checked before dismiss; it closes on both outcomes.
        if (GuildInformationOverFragment.getProgressDialog(fragment) != null) {
            GuildInformationOverFragment.getProgressDialog(fragment).dismiss();
        }
        if (code != 0) {
            ToastUtil.showToast(fragment.getActivity(), message);
            return;
        }
        // The pending bitmap is shown only after the server accepts it, so a refused upload keeps
        // the old icon.
        GuildInformationOverFragment.getIconView(fragment).setImageBitmap(GuildInformationOverFragment.getPendingIcon(fragment));
        ToastUtil.showToastRes(fragment.getActivity(), R.string.guild_info_icon_uploaded);
    }
}
