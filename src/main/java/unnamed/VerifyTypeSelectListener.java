package unnamed;

import com.rennonix.ga.client.guild.rights.manage.GuildInformationOverFragment;
import com.rennonix.ga.client.widget.base.dialog.TTListDialogFragment;

/** The verification choice: row 1 asks applicants to be verified, row 0 lets them in; a new choice is sent. */
public class VerifyTypeSelectListener implements TTListDialogFragment.OnItemSelectedListener {

    private final GuildInformationOverFragment fragment;

    public VerifyTypeSelectListener(GuildInformationOverFragment fragment, TTListDialogFragment dialog) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(int position, DialogListItem item) {
        com.rennonix.ga.model.guild.MyGuildDetailInfo guild = ServiceLocator.getGuildManager().getMyGuildInfo();
        boolean needVerify = position == 1;
        if (guild == null || guild.needVerify != needVerify) {
            GuildInformationOverFragment.applyGuildVerify(fragment, needVerify);
        }
    }
}
