package unnamed;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.rights.manage.GuildInformationOverFragment;
import com.rennonix.ga.client.widget.base.dialog.TTSingleEditTextDialogFragment;

/**
 * The manifesto editor's confirm: an empty text is refused with a message; otherwise the new
 * manifesto is sent and the answer shown.
 */
public class ManifestoEditCallback implements TTSingleEditTextDialogFragment.OnConfirmListener {

    private final GuildInformationOverFragment fragment;
    private final TTSingleEditTextDialogFragment dialog;

    public ManifestoEditCallback(GuildInformationOverFragment fragment, TTSingleEditTextDialogFragment dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm(String text) {
        if (text == null || text.trim().isEmpty()) {
            ToastUtil.showToastRes(fragment.getActivity(), R.string.guild_info_manifesto_empty_input);
            return;
        }
        dialog.dismiss();
        ServiceLocator.getGuildManager().modifyManifesto(text.trim(), new ShareCallback(fragment) {
            @Override
            public void onResult(int code, String message, Object... data) {
                ToastUtil.showToast(fragment.getActivity(), code == 0
                        ? fragment.getString(R.string.guild_info_manifesto_modified) : message);
            }
        });
    }
}
