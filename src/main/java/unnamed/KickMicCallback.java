package unnamed;

import android.app.Activity;

import com.rennonix.ga.R;
import com.rennonix.ga.client.channel.ChannelMicOperateDialogFragment;

/**
 * The answer to the mic action sheet's request that takes the seat's user off the mic.
 */
public class KickMicCallback extends MicOperateResult {

    public KickMicCallback(ChannelMicOperateDialogFragment fragment, Activity activity) {
        super(fragment, activity);
    }

    @Override
    String successText() {
        return activity.getString(R.string.channel_mic_kick_done);
    }
}
