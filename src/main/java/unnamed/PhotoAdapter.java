/*
 * Backs a photo grid with a list of file paths. Callers fill the public photos list, directly or
 * through getPhotos, and the adapter only reads it. Each cell loads its image from the file path.
 */
package unnamed;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.AbsListView;

import com.rennonix.ga.client.goddess.GoddessSignUpActivity;

import java.util.ArrayList;
import java.util.List;

/** The goddess form's photos: one square picture a cell, from its file path. */
public class PhotoAdapter extends BaseAdapter {

    public final GoddessSignUpActivity activity;
    /**
     * The list is exposed and can be changed; after a change the caller must call
     * notifyDataSetChanged for the grid to redraw.
     */
    public final List<String> photos = new ArrayList<>();

    public PhotoAdapter(GoddessSignUpActivity activity) {
        this.activity = activity;
    }

    public List<String> getPhotos() {
        return photos;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public String getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A convertView is reused only if it is an ImageView; otherwise a new one is made.
        ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(activity);
        // Each cell is a square, goddess_photo_size in pixels, and this size is set again on every
        // bind.
        int size = activity.getResources().getDimensionPixelSize(com.rennonix.ga.R.dimen.goddess_photo_size);
        view.setLayoutParams(new AbsListView.LayoutParams(size, size));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Loads this path's file URI, which replaces whatever image a reused cell showed before.
        view.setImageURI(Uri.fromFile(new java.io.File(photos.get(position))));
        return view;
    }
}
