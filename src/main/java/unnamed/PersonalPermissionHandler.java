/*
 * Reacts to a change in the user's own right to speak in a channel by showing the matching toast.
 */
package unnamed;

import com.rennonix.ga.client.channel.ChannelChattingFragment;
import com.rennonix.ga.service.channel.IChannelEvent;

/**
 * The user may speak again, or may not: he is told.
 */
public class PersonalPermissionHandler implements IChannelEvent.PersonalChannelPermission {

    private final ChannelChattingFragment fragment;

    public PersonalPermissionHandler(ChannelChattingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPersonalPermissionChange(int channelId, boolean canSpeak) {
        // The channelId is not checked, so every change gives a toast; canSpeak alone picks the
        // allowed or forbidden string.
        ToastUtil.showToast(ChannelChattingFragment.getContextOf(fragment), fragment.getString(canSpeak
                ? com.rennonix.ga.R.string.channel_speak_allowed : com.rennonix.ga.R.string.channel_speak_forbidden));
    }
}
