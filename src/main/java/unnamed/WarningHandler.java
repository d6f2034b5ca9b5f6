package unnamed;

import android.view.View;

import com.rennonix.ga.client.channel.ChannelChattingFragment;
import com.rennonix.ga.service.channel.IChannelEvent;

/**
 * A room action failed (e.g. taking a mic): the waiting stops and the server's message shows.
 */
public class WarningHandler implements IChannelEvent.WarningEvent {

    private final ChannelChattingFragment fragment;

    public WarningHandler(ChannelChattingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onWarning(int channelId, String message) {
        ChannelChattingFragment.getMicProgress(fragment).setVisibility(View.GONE);
        ToastUtil.showToast(ChannelChattingFragment.getContextOf(fragment), message);
    }
}
