package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennonix.ga.plugin.channel.ChannelInfo;
import com.rennonix.ga.stub.AppServer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the images that screens load, per owning screen, until the owner lets them go.
 */
public class GameIconLoader implements IImageService {

    private final Map<Object, Map<String, Bitmap>> imagesByOwner = new HashMap<>();

    public synchronized void removeImages(Object owner) {
        imagesByOwner.remove(owner);
    }

    /** The avatar page of a user on the server's HTTP side. */
    public static String avatarUrl(String account) {
        return account == null || account.isEmpty() ? "" : AppServer.get().httpBaseUrl() + "/avatar/" + Uri.encode(account);
    }

    /**
     * A user's small avatar (by account; an image URL or file path is shown as it is); an empty
     * account shows the default image, if any.
     */
    public void loadSmallIcon(Context context, String account, ImageView view) {
        loadSmallIcon(context, account, view, 0);
    }

    public void loadSmallIcon(Context context, String account, ImageView view, int defaultRes) {
        boolean image = account != null && (account.contains("://") || account.startsWith("/"));
        loadImage(context, image ? account : avatarUrl(account), view, defaultRes);
    }

    /** A room's icon: its own image, or the default image when it has none. */
    public void loadChannelIcon(Context context, ChannelInfo channel, ImageView view) {
        loadImage(context, channel == null ? "" : channel.icon, view, 0);
    }

    public void loadImage(Context context, String url, ImageView view) {
        loadImage(context, url, view, 0);
    }

    /**
     * Shows the image of a URL or a file path: a Fresco view fetches it itself; a plain view shows
     * a file at once. The default image (0: none) shows while there is nothing else.
     */
    public void loadImage(Context context, String url, ImageView view, int defaultRes) {
        if (view == null) {
            return;
        }
        if (defaultRes != 0) {
            view.setImageResource(defaultRes);
        }
        if (url == null || url.isEmpty()) {
            if (view instanceof SimpleDraweeView) {
                ((SimpleDraweeView) view).setImageURI((Uri) null);
                if (defaultRes != 0) {
                    ((SimpleDraweeView) view).getHierarchy().setPlaceholderImage(defaultRes);
                }
            }
            return;
        }
        boolean isFile = url.startsWith("/");
        if (view instanceof SimpleDraweeView) {
            if (defaultRes != 0) {
                ((SimpleDraweeView) view).getHierarchy().setPlaceholderImage(defaultRes);
            }
            ((SimpleDraweeView) view).setImageURI(isFile ? Uri.fromFile(new File(url)) : Uri.parse(url));
        } else if (isFile) {
            Bitmap bitmap = BitmapFactory.decodeFile(url);
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
            }
        }
    }

    /** Told whether an image loaded. */
    public interface ImageLoadListener {
        void onImageLoaded(boolean success);
    }

    /** Shows the image like loadImage and tells the listener whether there was one to show. */
    public void loadImage(Context context, String url, ImageView view, int defaultRes, ImageLoadListener listener) {
        loadImage(context, url, view, defaultRes);
        if (listener != null) {
            listener.onImageLoaded(url != null && !url.isEmpty());
        }
    }

    /** A game's (or circle's) icon from its url. */
    public void loadGameIcon(Context context, String url, ImageView view) {
        loadImage(context, url, view);
    }

    /** Where a cropped icon for the account is written before it is sent (the app's cache). */
    public android.net.Uri getTempUploadIconUri(String account) {
        java.io.File file = new java.io.File(android.os.Environment.getDownloadCacheDirectory(), "upload_" + account + ".png");
        Context context = com.rennonix.ga.base.util.ResourceHelper.getContextHolder().get();
        if (context != null) {
            file = new java.io.File(context.getCacheDir(), "upload_" + account + ".png");
        }
        return android.net.Uri.fromFile(file);
    }

    /** The URL of the user's large avatar, handed to the callback. */
    public void loadLargeIcon(String account, ShareCallback callback) {
        ShareCallback.deliver(callback, 0, "", avatarUrl(account) + "?size=large");
    }
}
