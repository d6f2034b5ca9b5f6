package unnamed;

import android.view.View;

import com.rennonix.ga.client.guild.notice.GuildNoticeDetailActivity;

/**
 * Publish in the notice page's title bar: asks for a new notice.
 */
public class NoticeTitleClickListener implements View.OnClickListener {

    private final GuildNoticeDetailActivity activity;

    public NoticeTitleClickListener(GuildNoticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NoticePublisher.show(activity);
    }
}
