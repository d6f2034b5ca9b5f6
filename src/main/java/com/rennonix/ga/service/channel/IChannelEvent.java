package com.rennonix.ga.service.channel;

import com.rennonix.ga.base.events.IEventHandler;
import com.rennonix.ga.plugin.channel.ChannelInfo;

import java.util.List;

import unnamed.ChannelMessage;
import unnamed.ConveneInfo;
import unnamed.MicUser;

/**
 * Entering and leaving a voice channel, as ChannelService reports them. The nested interfaces are
 * the channel's other event groups.
 */
public interface IChannelEvent extends IEventHandler {

    void onEnterChannel(ChannelInfo channel);

    void onLeaveChannel(int channelId);

    /**
     * The room audio SDK's side: the device's voice joined the room or dropped out of it.
     */
    interface VoiceRoomSDKEvent extends IEventHandler {

        void onVoiceRoomStateChange(boolean inRoom);
    }

    /** The mics of the room changed (a user took or left one, a seat was locked or opened). */
    interface MicEvent extends IEventHandler {

        void onMicChange(int channelId);
    }

    /** A new text message in the room. */
    interface MessageEvent extends IEventHandler {

        void onNewMessage(ChannelMessage message);
    }

    /** The number of users in the room changed. */
    interface UserEvent extends IEventHandler {

        void onMemberCountChange(int channelId, int memberCount);
    }

    /** The room's settings changed: its mic mode, name or password. */
    interface ConfigChangeEvent extends IEventHandler {

        void onConfigChange(int channelId);
    }

    /** The signed-in user became or stopped being an admin of the room. */
    interface ChannelPermissionEvent extends IEventHandler {

        void onChannelPermissionChange(int channelId, boolean isAdmin);
    }

    /** The signed-in user's own rights in the room changed (e.g. muted by an admin). */
    interface PersonalChannelPermission extends IEventHandler {

        void onPersonalPermissionChange(int channelId, boolean canSpeak);
    }

    /** The server warns the room's users (a message to show). */
    interface WarningEvent extends IEventHandler {

        void onWarning(int channelId, String message);
    }

    /** The room's admin list changed. */
    interface UserAdminList extends IEventHandler {

        void onAdminListChange(int channelId);
    }

    /** The room's member list was fetched anew. */
    interface ChannelMemberListEvent extends IEventHandler {

        void onMemberListChange(int channelId, List<MicUser> members);
    }

    /** The room's convene (call-up) changed. */
    interface ChannelConveneInfoEvent extends IEventHandler {

        void onConveneInfoChange(int channelId, ConveneInfo convene);
    }

    /** A user entered the room (shown as a message). */
    interface ChannelEnterMsgEvent extends IEventHandler {

        void onUserEnter(ChannelMessage message);
    }

    /** In free mode (2), who is on a mic changed. */
    interface FreeModeMicEvent extends IEventHandler {

        void onFreeModeMicChange(int channelId, List<MicUser> micUsers);
    }

    /** The device's audio changed (a headset plugged in or out, the mic taken by another app). */
    interface DeviceEvent extends IEventHandler {

        void onDeviceChange(boolean micAvailable);
    }

    /** The signed-in user collected (followed) the room or stopped. */
    interface CollectRoomEvent extends IEventHandler {

        void onCollectChange(int channelId, boolean collected);
    }

    /** A user on a mic talks from the PC client (micId), or stopped (pcMic false). */
    interface IPcMicEvent extends IEventHandler {

        void onPcMicChange(int channelId, int micId, boolean pcMic);
    }

    /** The live room's host started (publishing) or ended the live show. */
    interface IPublishStateEvent extends IEventHandler {

        void onPublishStateChange(int channelId, boolean publishing);
    }

    /** A mic user's mic frame (the dress around the seat) changed. */
    interface MicFrameChange extends IEventHandler {

        void onMicFrameChange(int channelId, int uid);
    }

    /** A user on a mic sent a magic expression (its name shown over the seat). */
    interface IChannelMagicExpressionEvent extends IEventHandler {

        void onMagicExpression(int channelId, int uid, String expression);
    }

    /** The server no longer counts the signed-in user in the room (he was taken out of it). */
    interface KickedOutEvent extends IEventHandler {

        void onKickedOut(int channelId, String reason);
    }

    /** The list of the rooms the signed-in user created was read again. */
    interface MyChannelEvent extends IEventHandler {

        void onMyChannelChange();
    }

    /** The list of the rooms the signed-in user manages was read again. */
    interface MyManagerChannelEvent extends IEventHandler {

        void onMyManagerChannelChange();
    }

    /** The recommended rooms or the friends who are in a room changed (RecommendService). */
    interface RecommendChannelEvent extends IEventHandler {

        void onRecommendChannelChange();
    }
}
