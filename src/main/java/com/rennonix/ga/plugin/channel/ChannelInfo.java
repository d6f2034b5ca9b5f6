package com.rennonix.ga.plugin.channel;

/**
 * A voice channel (room). channelType: 1 guild group room, 2 game room, 3 team room.
 */
public class ChannelInfo {

    public int channelId;

    public int channelType;
}
