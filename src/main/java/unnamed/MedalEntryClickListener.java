package unnamed;

import android.view.View;

import com.rennonix.ga.client.user.detail.UserDetailFragment;

/**
 * The medals entry opens the grow center, where the medals are.
 */
public class MedalEntryClickListener implements View.OnClickListener {

    private final UserDetailFragment fragment;

    public MedalEntryClickListener(UserDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        IntentRouter.toGrowCenter(fragment.getContext());
    }
}
