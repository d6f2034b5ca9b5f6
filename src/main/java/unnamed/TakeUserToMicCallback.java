package unnamed;

import android.app.Activity;

import com.rennonix.ga.R;
import com.rennonix.ga.client.channel.ChannelGetSbOnMicFragment;

/**
 * The answer to putting a user on a seat from the take-on-mic dialog: success closes the dialog
 * and says so; a refusal shows the server's message and lets the admin pick again.
 */
public class TakeUserToMicCallback extends ShareCallback {

    private final ChannelGetSbOnMicFragment fragment;
    private final Activity activity;

    public TakeUserToMicCallback(ChannelGetSbOnMicFragment fragment, Activity activity) {
        super(fragment);
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onResult(int code, String message, Object... extra) {
        fragment.requesting = false;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (code == 0) {
            ToastUtil.showToast(activity, activity.getString(R.string.get_sb_on_mic_done,
                    ChannelGetSbOnMicFragment.getNickName(fragment)));
            if (fragment.isAdded()) {
                fragment.dismissAllowingStateLoss();
            }
        } else {
            ToastUtil.showToast(activity, message);
            fragment.selectedMicIndex = -1;
            if (fragment.adapter != null) {
                fragment.adapter.notifyDataSetChanged();
            }
        }
    }
}
