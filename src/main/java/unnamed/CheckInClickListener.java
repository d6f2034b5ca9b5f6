package unnamed;

import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.overview.CheckInOverViewFragment;

/**
 * The check-in card's buttons: the make-up label opens the make-up dialog; the others check the
 * user in today (a refusal, e.g. already checked in, shows the server's message).
 */
public class CheckInClickListener implements View.OnClickListener {

    private final CheckInOverViewFragment fragment;

    public CheckInClickListener(CheckInOverViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.supplement_count) {
            CheckInOverViewFragment.showSupplementDialog(fragment);
            return;
        }
        CheckInOverViewFragment.getCheckInButton(fragment).setEnabled(false);
        ServiceLocator.getGuildManager().checkIn(false, new ShareCallback(fragment) {
            @Override
            public void onResult(int code, String message, Object... data) {
                CheckInOverViewFragment.getCheckInButton(fragment).setEnabled(true);
                if (code != 0) {
                    ToastUtil.showToast(fragment.getActivity(), message);
                } else {
                    ToastUtil.showToastRes(fragment.getActivity(), R.string.guild_check_in_done);
                }
            }
        });
    }
}
