package unnamed;

import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.overview.GuildNoticeOverviewFragment;
import com.rennonix.ga.client.widget.base.MultilineEllipseTextView;

/**
 * The notice card's fold button: shows the notice's whole text, or folds it to its three lines.
 */
public class NoticeToggleClickListener implements View.OnClickListener {

    private final GuildNoticeOverviewFragment fragment;

    public NoticeToggleClickListener(GuildNoticeOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        View root = fragment.getView();
        if (root == null) {
            return;
        }
        MultilineEllipseTextView content = (MultilineEllipseTextView) root.findViewById(R.id.guild_notice_content);
        content.setExpanded(!content.isExpanded());
        v.setSelected(content.isExpanded());
    }
}
