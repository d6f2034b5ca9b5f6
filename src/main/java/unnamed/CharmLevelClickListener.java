package unnamed;

import android.view.View;

import com.rennonix.ga.client.user.detail.UserDetailFragment;

/**
 * The charm level opens the page that explains the levels.
 */
public class CharmLevelClickListener implements View.OnClickListener {

    private final UserDetailFragment fragment;

    public CharmLevelClickListener(UserDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        IntentRouter.toGrowInfo(fragment.getContext());
    }
}
