package unnamed;

import android.content.Context;
import android.widget.ImageView;

/**
 * The image service as the music screens see it (GameIconLoader implements it).
 */
public interface IImageService {

    void loadImage(Context context, String url, ImageView view, int defaultRes);
}
