/*
 * Callbacks for a team voice session, covering the join result, errors, leaving or disconnecting,
 * who starts and stops talking, and member list changes.
 */
package com.rennonix.ga.service.av;

import com.rennonix.ga.base.events.IEventHandler;

import java.util.List;

import unnamed.VoiceMember;

public interface ITeamVoiceEvent extends IEventHandler {

    void onJoinResult(int result, int channelId);

    void onError(int type, String msg);

    void onLeaveRoom();

    void onDisconnect();

    void onSelfBeginTalking();

    void onSelfEndTalking();

    void onOtherBeginTalking(VoiceMember member);

    void onOtherEndTalking(VoiceMember member);

    /**
     * Delivers the members who entered, the members who left and the members currently talking in
     * a single call.
     */
    void onUserUpdate(List<VoiceMember> enterList, List<VoiceMember> leaveList, List<VoiceMember> talkingMembers);
}
