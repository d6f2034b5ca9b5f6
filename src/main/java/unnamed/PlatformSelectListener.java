package unnamed;

import com.rennonix.ga.client.gamecircles.GuildMemberRecruitTopicPublishActivity;
import com.rennonix.ga.client.widget.base.dialog.TTListDialogFragment;

/**
 * A platform picked: row 0 is Android (type 2), row 1 iOS (type 3).
 */
public class PlatformSelectListener implements TTListDialogFragment.OnItemSelectedListener {

    private final GuildMemberRecruitTopicPublishActivity activity;

    public PlatformSelectListener(GuildMemberRecruitTopicPublishActivity activity, TTListDialogFragment fragment) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position, DialogListItem item) {
        activity.updatePlatform(position == 1 ? 3 : 2);
    }
}
