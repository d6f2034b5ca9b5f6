package unnamed;

import com.rennonix.ga.client.user.info.MySelfFragment;
import com.rennonix.ga.service.mission.IMissionEvent;

/**
 * Mission news for the me page: a new mission shows the mission entry's mark, new grow info
 * animates into the grow row, a new guide replaces the mission entry's text.
 */
public class MissionListener implements IMissionEvent {

    private final MySelfFragment fragment;

    public MissionListener(MySelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNewMissionReceived() {
        MySelfFragment.refreshMissionRedDot(fragment);
    }

    @Override
    public void onUserGrowInfoChanged(GrowInfo growInfo) {
        MySelfFragment.refreshGrowInfo(fragment, growInfo);
        MySelfFragment.refreshMissionRedDot(fragment);
    }

    @Override
    public void onMissionGuideChanged(String guide) {
        MySelfFragment.refreshMissionGuide(fragment, guide);
    }

    @Override
    public void onMissionFinishMessageReceived(MissionFinishMessage finishMsg) {
        MySelfFragment.refreshMissionRedDot(fragment);
    }
}
