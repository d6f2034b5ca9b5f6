/*
 * Dismisses the dialog and maps the picked row to a mode, then does nothing if that mode is
 * already set. Otherwise it shows progress and asks the channel manager to switch. The result
 * clears the progress, and a failure shows the reason in a toast.
 */
package unnamed;

import com.rennonix.ga.client.channel.ChannelChattingFragment;
import com.rennonix.ga.client.widget.base.dialog.TTListDialogFragment;

/**
 * The room's mode picked (seats or free): a change goes to the server; a refusal shows why.
 */
public class ChannelOptionSelectListener implements TTListDialogFragment.OnItemSelectedListener {

    private final ChannelChattingFragment fragment;
    private final TTListDialogFragment dialog;

    public ChannelOptionSelectListener(ChannelChattingFragment fragment, TTListDialogFragment dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(int position, DialogListItem item) {
        dialog.dismissAllowingStateLoss();
        // Row 0 gives mode 1; every other row gives mode 2.
        int mode = position == 0 ? 1 : 2;
        if (mode == ChannelChattingFragment.getMicMode(fragment)) {
            return;
        }
        // The progress stays up until the callback dismisses it, on success as well as on failure.
        ToastUtil.showProgress(fragment.getActivity(), (String) null);
        ServiceLocator.getChannelManager().requestSwitchMicMode(ChannelChattingFragment.getChannelId(fragment), mode,
                new ShareCallback(fragment) {
                    @Override
                    public void onResult(int code, String message, Object... data) {
                        ToastUtil.dismissProgress();
                        if (code != 0) {
                            ToastUtil.showToast(fragment.getActivity(), message);
                        }
                    }
                });
    }
}
