package unnamed;

import android.app.Activity;

import com.rennonix.ga.R;
import com.rennonix.ga.client.channel.ChannelMicOperateDialogFragment;

/**
 * The answer to opening a seat (unlock, unmute). With addSpace (unlock and take) the signed-in
 * user then takes the opened seat.
 */
public class MicSpaceResetCallback extends MicOperateResult {

    private final boolean addSpace;

    public MicSpaceResetCallback(ChannelMicOperateDialogFragment fragment, Activity activity, boolean addSpace) {
        super(fragment, activity);
        this.addSpace = addSpace;
    }

    @Override
    String successText() {
        return addSpace ? null : activity.getString(R.string.channel_mic_open_done);
    }

    @Override
    public void onResult(int code, String message, Object... extra) {
        if (code == 0 && addSpace) {
            // The sheet stays until the take answers; ChangeMicCallback closes it.
            ChannelMicOperateDialogFragment.requestChangeMic(fragment);
            return;
        }
        super.onResult(code, message, extra);
    }
}
