package unnamed;

import android.app.Activity;

import com.rennonix.ga.R;
import com.rennonix.ga.client.channel.ChannelMicOperateDialogFragment;

/**
 * The answer to the mic action sheet's request that mutes the seat.
 */
public class MicSpaceMuteCallback extends MicOperateResult {

    public MicSpaceMuteCallback(ChannelMicOperateDialogFragment fragment, Activity activity) {
        super(fragment, activity);
    }

    @Override
    String successText() {
        return activity.getString(R.string.channel_mic_mute_done);
    }
}
