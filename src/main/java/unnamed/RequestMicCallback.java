package unnamed;

import android.content.Context;
import android.view.View;

import com.rennonix.ga.client.channel.ChannelChattingFragment;

/**
 * The answer to taking a place on the mics in free mode: the list follows; a refusal shows why.
 */
public class RequestMicCallback extends ShareCallback {

    private final ChannelChattingFragment fragment;
    private final Context context;

    public RequestMicCallback(ChannelChattingFragment fragment, Context context) {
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

        ChannelChattingFragment.refreshMicListOf(fragment);
    }
}
