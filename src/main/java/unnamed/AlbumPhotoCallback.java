/*
 * Fills the user detail fragment's banner list from a successful album request, enables the album
 * entry only when there are photos, and starts the banner.
 */
package unnamed;

import com.rennonix.ga.client.user.detail.UserDetailFragment;

/**
 * The user's album photos came: the header shows them in turn.
 */
public class AlbumPhotoCallback extends ShareCallback {

    private final UserDetailFragment fragment;

    public AlbumPhotoCallback(Object owner, UserDetailFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(int code, String message, Object... data) {
        // A failed request leaves the earlier banner list and the entry's state as they were.
        if (code != 0) {
            return;
        }
        java.util.List<String> urls = UserDetailFragment.getBannerUrls(fragment);
        // The list is replaced, not appended to, so a repeated request does not duplicate photos.
        urls.clear();
        urls.addAll((java.util.List<String>) data[0]);
        UserDetailFragment.getAlbumEntry(fragment).setEnabled(!urls.isEmpty());
        if (!urls.isEmpty()) {
            UserDetailFragment.getHeaderPresenter(fragment).setBanners(urls);
            fragment.startBanner();
        }
    }
}
