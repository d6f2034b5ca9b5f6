/*
 * Backs a list or grid of album photos with a private copy of the list given to setData. Each
 * photo's url is shown in a SimpleDraweeView, and a recycled view is reused when it is already a
 * drawee view.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennonix.ga.client.guild.home.other.GuildAlbumHomeFragment;
import com.rennonix.ga.model.guild.GuildPhotoInfo;

import java.util.ArrayList;
import java.util.List;

/** The album photos of another guild's home: one picture a photo. */
public class GuildAlbumAdapter extends BaseAdapter {

    private final List<GuildPhotoInfo> photos = new ArrayList<>();

    public GuildAlbumAdapter(GuildAlbumHomeFragment fragment, byte unused) {
    }

    /**
     * Replaces the whole list with a copy of data; null leaves it empty. Then the attached view is
     * told to redraw.
     */
    public void setData(List<GuildPhotoInfo> data) {
        photos.clear();
        if (data != null) {
            photos.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public GuildPhotoInfo getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The photo's id serves as the row id.
        return getItem(position).photoId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view of any other type is not reused; a new drawee view is made with the
        // parent's context.
        SimpleDraweeView view = convertView instanceof SimpleDraweeView ? (SimpleDraweeView) convertView
                : new SimpleDraweeView(parent.getContext());
        view.setImageURI(getItem(position).url);
        return view;
    }
}
