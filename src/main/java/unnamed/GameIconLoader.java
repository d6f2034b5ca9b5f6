package unnamed;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the images that screens load, per owning screen, until the owner lets them go.
 */
public class GameIconLoader {

    private final Map<Object, Map<String, Bitmap>> imagesByOwner = new HashMap<>();

    public synchronized void removeImages(Object owner) {
        imagesByOwner.remove(owner);
    }
}
