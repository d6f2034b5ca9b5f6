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
    private final int doneText;

    public RequestMicCallback(ChannelChattingFragment fragment, Context context) {
        this(fragment, context, 0);
    }

    /** doneText: a string toasted when the server agrees (0 for none). */
    protected RequestMicCallback(ChannelChattingFragment fragment, Context context, int doneText) {
        super(fragment);
        this.fragment = fragment;
        this.context = context;
        this.doneText = doneText;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        ChannelChattingFragment.getMicProgress(fragment).setVisibility(View.GONE);
        if (code != 0) {
            ToastUtil.showToast(context, message);
            return;
        }
        if (doneText != 0) {
            ToastUtil.showToast(context, context.getString(doneText));
        }
        ChannelChattingFragment.refreshMicListOf(fragment);
    }
}
