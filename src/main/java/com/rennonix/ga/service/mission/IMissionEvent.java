package com.rennonix.ga.service.mission;

import com.rennonix.ga.base.events.IEventHandler;

import unnamed.GrowInfo;
import unnamed.MissionFinishMessage;

/**
 * Handler for mission updates; only onNewMissionReceived carries no payload.
 */
public interface IMissionEvent extends IEventHandler {

	void onNewMissionReceived();

	void onUserGrowInfoChanged(GrowInfo growInfo);

	void onMissionGuideChanged(String guide);

	void onMissionFinishMessageReceived(MissionFinishMessage finishMsg);

	/** The user rose to a new top level of the ladder: level, sub-level and level type (1 charm, 2 wealth). */
	interface ILadderTopLevelUpgrade extends IEventHandler {

		void onLadderTopLevelUpgrade(int level, int subLevel, int levelType);
	}
}
