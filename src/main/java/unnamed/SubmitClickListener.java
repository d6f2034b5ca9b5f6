package unnamed;

import android.view.View;

import com.rennonix.ga.client.user.info.AddFriendVerifyActivity;

/**
 * The submit area below the message sends the request, as the title bar's send entry does.
 */
public class SubmitClickListener implements View.OnClickListener {

    private final AddFriendVerifyActivity activity;

    public SubmitClickListener(AddFriendVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onMenuItemClick(0, null, v);
    }
}
