package unnamed;

import android.view.View;

import com.rennonix.ga.client.user.detail.UserDetailFragment;

/**
 * The album's "more" entry turns the header to the next photo.
 */
public class MoreEntryClickListener implements View.OnClickListener {

    private final UserDetailFragment fragment;

    public MoreEntryClickListener(UserDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        UserDetailFragment.getHeaderPresenter(fragment).showNextBanner();
    }
}
