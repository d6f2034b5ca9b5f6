package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.rennonix.ga.client.guild.GuildVerifyActivity;
import com.rennonix.ga.client.widget.base.dialog.TTListDialogFragment;

/**
 * A row picked in the verification choice: row 1 means joining needs approval, row 0 that it
 * doesn't; the choice is sent.
 */
public class VerifyDialogCallback implements AdapterView.OnItemClickListener {

    private final GuildVerifyActivity activity;
    private final TTListDialogFragment dialog;

    public VerifyDialogCallback(GuildVerifyActivity activity, TTListDialogFragment dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.dismissAllowingStateLoss();
        activity.updateGuildVerify(position == 1);
    }
}
