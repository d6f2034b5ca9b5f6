package unnamed;

import com.rennonix.ga.client.guild.rights.manage.GuildInformationOverFragment;
import com.rennonix.ga.client.widget.base.dialog.TTListDialogFragment;

/** A join verification picked (row 1 needs verification, row 0 lets anyone in): it is sent when it changed. */
public class VerifyTypeSelectListener implements TTListDialogFragment.OnItemSelectedListener {

    private final GuildInformationOverFragment fragment;

    public VerifyTypeSelectListener(GuildInformationOverFragment fragment, TTListDialogFragment dialog) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(int position, DialogListItem item) {
        boolean needVerify = ServiceLocator.get(GuildService.class).getMyGuildInfo().needVerify;
        if ((position == 1) != needVerify) {
            GuildInformationOverFragment.applyGuildVerify(fragment, position == 1);
        }
    }
}
