package unnamed;

import android.view.View;

import com.rennonix.ga.client.guild.overview.GuildNoticeOverviewFragment;

/**
 * Publish on the empty notice card: asks for a new notice.
 */
public class EditNoticeClickListener implements View.OnClickListener {

    private final GuildNoticeOverviewFragment fragment;

    public EditNoticeClickListener(GuildNoticeOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NoticePublisher.show(fragment.getActivity());
    }
}
