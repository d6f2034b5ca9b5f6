package unnamed;

import android.content.Context;
import android.view.View;

import com.rennonix.ga.client.channel.ChannelChattingFragment;

/**
 * The answer to leaving the mic in free mode: the list follows; a refusal shows why.
 */
public class ReleaseMicCallback extends ShareCallback {

    private final ChannelChattingFragment fragment;
    private final Context context;

    public ReleaseMicCallback(ChannelChattingFragment fragment, Context context) {
        super(fragment);
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        ChannelChattingFragment.getMicProgress(fragment).setVisibility(View.GONE);
        if (code != 0) {
            ToastUtil.showToast(context, message);
            return;
        }
        ToastUtil.showToast(context, context.getString(com.rennonix.ga.R.string.channel_mic_released));
        ChannelChattingFragment.refreshMicListOf(fragment);
    }
}
