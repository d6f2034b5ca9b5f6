package unnamed;

import android.content.Context;

import com.rennonix.ga.client.channel.ChannelChattingFragment;

/**
 * The answer to leaving the mic in free mode: a toast says so and the list follows; a refusal shows why.
 */
public class ReleaseMicCallback extends RequestMicCallback {

    public ReleaseMicCallback(ChannelChattingFragment fragment, Context context) {
        super(fragment, context, com.rennonix.ga.R.string.channel_mic_released);
    }
}
