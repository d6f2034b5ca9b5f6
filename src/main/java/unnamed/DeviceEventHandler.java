/*
 * Only a microphone that has become unavailable is reported; a change to available shows nothing.
 * The toast's context comes from the fragment's helper, and its text from the
 * channel_mic_unavailable string.
 */
package unnamed;

import com.rennonix.ga.client.channel.ChannelChattingFragment;
import com.rennonix.ga.service.channel.IChannelEvent;

/**
 * The device's microphone went away: the user is told.
 */
public class DeviceEventHandler implements IChannelEvent.DeviceEvent {

    private final ChannelChattingFragment fragment;

    public DeviceEventHandler(ChannelChattingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDeviceChange(boolean micAvailable) {
        if (!micAvailable) {
            ToastUtil.showToast(ChannelChattingFragment.getContextOf(fragment), fragment.getString(com.rennonix.ga.R.string.channel_mic_unavailable));
        }
    }
}
