package unnamed;

import android.view.View;

import com.rennonix.ga.client.gamecircles.GuildMemberRecruitTopicPublishActivity;

/**
 * A tap on the recruit's platform row: the platform list opens.
 */
public class PlatformSelectClickListener implements View.OnClickListener {

    private final GuildMemberRecruitTopicPublishActivity activity;

    public PlatformSelectClickListener(GuildMemberRecruitTopicPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showPlatformSelectDialog();
    }
}
