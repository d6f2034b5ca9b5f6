package unnamed;

import com.rennonix.ga.client.channel.ChannelChattingFragment;
import com.rennonix.ga.service.network.INetworkEvent;

/**
 * The connection to the server dropped or came back: the voice status follows the room's audio.
 */
public class ServerConnectStateHandler implements INetworkEvent.ServerConnectStateChangeEvent {

    private final ChannelChattingFragment fragment;

    public ServerConnectStateHandler(ChannelChattingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServerConnectStateChange(boolean connected) {
        if (connected && ServiceLocator.getChannelManager().hasJoinSdkRoom()) {
            ChannelChattingFragment.setMicStatusOnOf(fragment);
        } else {
            ChannelChattingFragment.setMicStatusOffOf(fragment);
        }
    }
}
