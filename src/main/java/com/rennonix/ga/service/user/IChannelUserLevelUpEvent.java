package com.rennonix.ga.service.user;

import com.rennonix.ga.base.events.IEventHandler;

import unnamed.LevelUpInfo;

/**
 * A level rose in the current room: the signed-in user's own (level and sub-level of a level
 * type: 1 charm, 2 wealth) or another member's (shown as a banner).
 */
public interface IChannelUserLevelUpEvent extends IEventHandler {

    void onMyLevelUp(int level, int subLevel, int levelType);

    void onMemberLevelUp(LevelUpInfo info);
}
