package unnamed;

import android.view.View;

import com.rennonix.ga.client.guild.home.other.GuildAlbumHomeFragment;
import com.rennonix.ga.model.guild.GuildPhotoInfo;

import java.util.ArrayList;

/** A page of another guild's album came: the album part shows its photos (and itself when there are any); the next page starts after them. */
public class AlbumPhotoListCallback extends ShareCallback {

    private final GuildAlbumHomeFragment fragment;

    public AlbumPhotoListCallback(Object owner, GuildAlbumHomeFragment fragment, int pageSize) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(int code, String message, Object... data) {
        if (code != 0) {
            return;
        }
        ArrayList<GuildPhotoInfo> photos = (ArrayList<GuildPhotoInfo>) data[0];
        GuildAlbumHomeFragment.setDefaultPhotos(fragment, photos);
        GuildAlbumHomeFragment.setPhotos(fragment, photos);
        GuildAlbumHomeFragment.setOffset(fragment, GuildAlbumHomeFragment.getOffset(fragment) + photos.size());
        GuildAlbumHomeFragment.getAdapter(fragment).setData(photos);
        GuildAlbumHomeFragment.getEmptyView(fragment).setVisibility(photos.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
