package unnamed;

import com.rennonix.ga.plugin.channel.ChannelInfo;

/**
 * A friend of the signed-in user and the room they are in now.
 */
public class InRoomFriend {
    public String account;
    public String nickname;
    public ChannelInfo channel;
}
