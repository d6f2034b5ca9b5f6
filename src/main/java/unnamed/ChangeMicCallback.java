package unnamed;

import android.app.Activity;

import com.rennonix.ga.R;
import com.rennonix.ga.client.channel.ChannelMicOperateDialogFragment;

/**
 * The answer to the mic action sheet's request that moves the signed-in user to the seat.
 */
public class ChangeMicCallback extends MicOperateResult {

    public ChangeMicCallback(ChannelMicOperateDialogFragment fragment, Activity activity) {
        super(fragment, activity);
    }

    @Override
    String successText() {
        return activity.getString(R.string.channel_mic_change_done);
    }
}
