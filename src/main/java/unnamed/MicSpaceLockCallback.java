package unnamed;

import android.app.Activity;

import com.rennonix.ga.R;
import com.rennonix.ga.client.channel.ChannelMicOperateDialogFragment;

/**
 * The answer to the mic action sheet's request that locks the seat.
 */
public class MicSpaceLockCallback extends MicOperateResult {

    public MicSpaceLockCallback(ChannelMicOperateDialogFragment fragment, Activity activity) {
        super(fragment, activity);
    }

    @Override
    String successText() {
        return activity.getString(R.string.channel_mic_lock_done);
    }
}
