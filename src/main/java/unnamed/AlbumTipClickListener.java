package unnamed;

import android.view.View;

import com.rennonix.ga.client.user.detail.UserDetailFragment;

/**
 * The album tip on one's own page: a tap closes it for good.
 */
public class AlbumTipClickListener implements View.OnClickListener {

    private final UserDetailFragment fragment;

    public AlbumTipClickListener(UserDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        v.setVisibility(View.GONE);
        com.rennonix.ga.base.util.ResourceHelper.getPreferencesProxy("lastuserlogin").putBoolean(
                String.format("had_should_album_tips_%d", ServiceLocator.getAccountManager().getMyUid()), false);
    }
}
