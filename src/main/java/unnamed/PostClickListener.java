package unnamed;

import android.view.View;

import com.rennonix.ga.client.gamecircles.GuildMemberRecruitTopicPublishActivity;

/**
 * The publish button under the recruit's form: the same as the bar's publish entry (checked,
 * then sent), once at a time.
 */
public class PostClickListener implements View.OnClickListener {

    private final GuildMemberRecruitTopicPublishActivity activity;

    public PostClickListener(GuildMemberRecruitTopicPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.isSubmitting) {
            activity.onMenuItemClick(0, null, v);
        }
    }
}
