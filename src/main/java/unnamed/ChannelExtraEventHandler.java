package unnamed;

import com.rennonix.ga.client.channel.ChannelChattingFragment;
import com.rennonix.ga.service.channel.IChannelEvent;

/**
 * Taken out of the room by an admin: the notice shows and the screen closes once it is read. The room's collect mark follows the server.
 */
public class ChannelExtraEventHandler implements IChannelEvent.KickedOutEvent, IChannelEvent.CollectRoomEvent {

    private final ChannelChattingFragment fragment;

    public ChannelExtraEventHandler(ChannelChattingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onKickedOut(int channelId, String reason) {
        ChannelDialogHelper.showDismissChannelDialog(fragment.getActivity(), fragment.getFragmentManager(),
                input -> fragment.finishActivity());
    }

    @Override
    public void onCollectChange(int channelId, boolean collected) {
        if (channelId == ChannelChattingFragment.getChannelId(fragment)) {
            fragment.channelInfo.hasCollected = collected;
            ChannelChattingFragment.updateCollectButtonsOf(fragment);
        }
    }
}
