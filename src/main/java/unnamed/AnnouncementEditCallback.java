package unnamed;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.overview.GuildInfoOverviewFragment;
import com.rennonix.ga.client.widget.base.dialog.TTSingleEditTextDialogFragment;

/**
 * The manifesto typed in the edit dialog: an empty one is refused with a message; otherwise it is
 * sent, and the guild's card shows it once the server took it (a refusal shows the server's
 * message).
 */
public class AnnouncementEditCallback implements TTSingleEditTextDialogFragment.OnConfirmListener {

    private final GuildInfoOverviewFragment fragment;
    private final TTSingleEditTextDialogFragment dialog;

    public AnnouncementEditCallback(GuildInfoOverviewFragment fragment, TTSingleEditTextDialogFragment dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm(String text) {
        if (text == null || text.trim().isEmpty()) {
            ToastUtil.showToastRes(fragment.getActivity(), R.string.guild_manifesto_empty);
            return;
        }
        dialog.dismissAllowingStateLoss();
        ServiceLocator.getGuildManager().modifyManifesto(text.trim(), new ShareCallback(fragment) {
            @Override
            public void onResult(int code, String message, Object... data) {
                if (code != 0) {
                    ToastUtil.showToast(fragment.getActivity(), message);
                }
            }
        });
    }
}
