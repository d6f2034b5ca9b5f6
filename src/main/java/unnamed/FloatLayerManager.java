package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.rennonix.ga.base.util.ResourceHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The float layers of the rooms, as the server tells them with a room (channel.enter): the one of
 * a type that runs now, and its image fetched onto the device on request.
 */
public class FloatLayerManager {

    private final List<FloatLayerConfig> configs = new ArrayList<>();

    void setConfigs(List<FloatLayerConfig> list) {
        configs.clear();
        configs.addAll(list);
    }

    /** The layer of this type that runs now, or null. */
    public FloatLayerConfig getActivityConfig(int type) {
        for (FloatLayerConfig config : configs) {
            if (config.type == type && config.getShowState() == 1) {
                return config;
            }
        }
        return null;
    }

    /** Fetches the layer's image onto the device (off the main thread); the next show uses it. */
    public void requestConfigImage(final FloatLayerConfig config) {
        WeakReference<Context> holder = ResourceHelper.getContextHolder();
        final Context context = holder == null ? null : holder.get();
        if (context == null || config.imageUrl.isEmpty() || config.isImageReady()) {
            return;
        }
        final File file = new File(context.getCacheDir(), "float_layer_" + Math.abs(config.imageUrl.hashCode()));
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(config.imageUrl).openConnection();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
                new Handler(Looper.getMainLooper()).post(() -> config.setLocalImagePath(file.getPath()));
            } catch (Exception e) {
                file.delete();
            }
        }, "float-layer-image").start();
    }
}
