package unnamed;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.rennonix.ga.client.picture.PictureActivity;

/** Lets the user pick a picture from the gallery (the answer comes to the fragment, request 1). */
public final class IconPicker {

    private IconPicker() {
    }

    public static void pick(Fragment fragment) {
        fragment.startActivityForResult(new Intent(fragment.getActivity(), PictureActivity.class), 1);
    }
}
