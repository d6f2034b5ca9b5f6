package unnamed;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.rights.manage.GuildInformationOverFragment;
import com.rennonix.ga.client.widget.base.dialog.TTSingleEditTextDialogFragment;

/**
 * The manifesto typed in the editor: an empty one is refused with a message; otherwise it is sent,
 * the editor closes when the server took it, and a refusal shows the server's message.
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
        String manifesto = text.trim();
        if (manifesto.isEmpty()) {
            ToastUtil.showToastRes(fragment.getActivity(), R.string.guild_info_manifesto_empty_input);
            return;
        }
        ServiceLocator.get(GuildService.class).modifyManifesto(manifesto, new ShareCallback(fragment) {
            @Override
            public void onResult(int code, String message, Object... data) {
                if (code != 0) {
                    ToastUtil.showToast(fragment.getActivity(), message);
                    return;
                }
                dialog.dismissAllowingStateLoss();
                ToastUtil.showToastRes(fragment.getActivity(), R.string.guild_info_manifesto_modified);
            }
        });
    }
}
