/*
 * Handles confirmation of leaving a room. The dialog closes, the leave request goes to the channel
 * manager, and the chat screen finishes when the answer comes back.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.client.channel.ChannelChattingFragment;
import com.rennonix.ga.client.widget.summer.dialog.SummerAlertDialogFragment;

/**
 * Leaving confirmed: the user leaves the room and its screen closes.
 */
public class LeaveConfirmListener implements View.OnClickListener {

    private final ChannelChattingFragment fragment;
    private final SummerAlertDialogFragment dialog;

    public LeaveConfirmListener(ChannelChattingFragment fragment, SummerAlertDialogFragment dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The callback is owned by the fragment, so the answer is tied to this chat screen.
        ServiceLocator.getChannelManager().requestLeaveChannel(new ShareCallback(fragment) {
            @Override
            public void onResult(int code, String message, Object... data) {
                // finishActivity runs whatever the result code is, so a failed leave still closes
                // the screen.
                fragment.finishActivity();
            }
        });
    }
}
