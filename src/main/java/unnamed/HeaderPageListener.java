package unnamed;

import android.view.View;

import com.rennonix.ga.client.user.detail.UserDetailFragment;

/**
 * A tap on the header's banner turns to the next album photo.
 */
public class HeaderPageListener implements View.OnClickListener {

    private final UserDetailFragment fragment;

    public HeaderPageListener(UserDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        UserDetailFragment.getHeaderPresenter(fragment).showNextBanner();
    }
}
