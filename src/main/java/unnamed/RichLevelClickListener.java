package unnamed;

import android.view.View;

import com.rennonix.ga.client.user.detail.UserDetailFragment;

/**
 * The wealth level opens the page that explains the levels.
 */
public class RichLevelClickListener implements View.OnClickListener {

    private final UserDetailFragment fragment;

    public RichLevelClickListener(UserDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        IntentRouter.toGrowInfo(fragment.getContext());
    }
}
