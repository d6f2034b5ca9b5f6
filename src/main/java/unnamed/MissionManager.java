package unnamed;

import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.service.mission.IMissionEvent;

import org.json.JSONArray;

/**
 * The signed-in user's missions and growth as the server gives them: the grow info (level, exp,
 * score, bonuses, rewards), the mission entry's guide text and whether a new mission waits.
 * Each answer tells IMissionEvent handlers.
 */
public class MissionManager {

    private GrowInfo growInfo = new GrowInfo();
    private String missionGuide = "";
    private boolean newMission;
    private boolean rewardsUpdate;
    private boolean requesting;

    /** The last grow info the server gave (an empty one before); asks for a fresh one unless a request is on its way. */
    public GrowInfo getMyGrowInfo() {
        requestMyGrowInfo();
        return growInfo;
    }

    public String getMissionGuide() {
        return missionGuide;
    }

    public boolean hasNewMissionUpdate() {
        return newMission;
    }

    /** Rewards wait to be taken. */
    public boolean hasMissionRewardsUpdate() {
        return rewardsUpdate;
    }

    public boolean hasRoutineMissionUpdate() {
        return false;
    }

    public void requestMyGrowInfo() {
        if (requesting) {
            return;
        }
        requesting = true;
        ServerRequest.send("me.growInfo", null, new ShareCallback(null) {
            @Override
            public void onResult(int code, String message, Object... data) {
                requesting = false;
            }
        }, data -> {
            GrowInfo info = new GrowInfo();
            info.level = data.optInt("level", 1);
            info.exp = data.optInt("exp");
            info.score = data.optInt("score");
            info.bonusCount = data.optInt("bonusCount");
            info.redDiamond = data.optInt("redDiamond");
            JSONArray rewards = data.optJSONArray("rewards");
            for (int i = 0; rewards != null && i < rewards.length(); i++) {
                info.rewards.add(rewards.optString(i));
            }
            String guide = data.optString("missionGuide");
            boolean guideChanged = !guide.equals(missionGuide);
            boolean infoChanged = !info.equals(growInfo);
            growInfo = info;
            missionGuide = guide;
            newMission = data.optBoolean("newMission");
            rewardsUpdate = !info.rewards.isEmpty();
            if (infoChanged) {
                EventCenter.notifyClients(IMissionEvent.class, "onUserGrowInfoChanged", info);
            }
            if (guideChanged) {
                EventCenter.notifyClients(IMissionEvent.class, "onMissionGuideChanged", guide);
            }
            return new Object[]{info};
        });
    }
}
