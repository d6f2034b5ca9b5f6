package unnamed;

import android.view.View;

import com.rennonix.ga.client.user.detail.UserDetailFragment;

/**
 * The album entry: the header shows the album's photos in turn (a user without photos is told so).
 */
public class AlbumEntryClickListener implements View.OnClickListener {

    private final UserDetailFragment fragment;

    public AlbumEntryClickListener(UserDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (UserDetailFragment.getBannerUrls(fragment).isEmpty()) {
            fragment.toast("还没有照片");
        } else {
            fragment.startBanner();
        }
    }
}
