/*
 * Chat-message listener that redraws the fragment it was built for, but only when the changed
 * chat's account equals that fragment's target account.
 */
package unnamed;

import com.rennonix.ga.client.gamecircles.MainPageGameCirclesMessageFragment;
import com.rennonix.ga.client.gamecircles.notice.SimpleOfficialMessageFragment;

/**
 * The messages of a chat changed: the official message list of that account redraws.
 */
public class NotificationHandler implements IChatMessageEvent {

    /**
     * Only the field for the constructor that was used gets set; the other stays null, and the
     * null checks in onChatMessagesChanged rely on that.
     */
    private MainPageGameCirclesMessageFragment mainPageFragment;
    private SimpleOfficialMessageFragment officialFragment;

    public NotificationHandler(MainPageGameCirclesMessageFragment fragment) {
        this.mainPageFragment = fragment;
    }

    public NotificationHandler(SimpleOfficialMessageFragment fragment) {
        this.officialFragment = fragment;
    }

    @Override
    public void onChatMessagesChanged(String account) {
        if (mainPageFragment != null && account.equals(mainPageFragment.targetAccount)) {
            mainPageFragment.notifyDataChanged();
        } else if (officialFragment != null && account.equals(officialFragment.targetAccount)) {
            officialFragment.notifyDataChanged();
        }
    }
}
