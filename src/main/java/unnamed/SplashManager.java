package unnamed;

import android.text.TextUtils;

import com.rennonix.ga.base.util.ResourceHelper;

import java.io.File;

/**
 * Finds the cached file of a splash promo image by its URL.
 */
public class SplashManager {

    /** The cache path for the image of this URL; "" for an empty URL. */
    public String getSplashImg(String imgUrl) {
        if (TextUtils.isEmpty(imgUrl)) {
            return "";
        }
        File dir = new File(ResourceHelper.getContextHolder().get().getCacheDir(), "splash");
        return new File(dir, Integer.toHexString(imgUrl.hashCode())).getPath();
    }
}
