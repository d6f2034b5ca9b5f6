package unnamed;

import android.support.v4.app.FragmentActivity;

import com.rennonix.ga.share.ShareDialogFragment;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.framework.Platform;

/**
 * Shares content through the share dialog (ShareDialogFragment): its grid lists the platforms that
 * have content, and the platform picked gets its own content (title, text, link, image url).
 */
public final class ShareManager {

    private ShareManager() {
    }

    /** The callback is not called: the dialog reports the share's outcome itself. */
    public static void share(FragmentActivity activity, String title, Map<SharePlatform, ShareContent> contents, ShareCallback callback) {
        Map<String, ShareContent> bySdkName = new HashMap<>();
        for (Map.Entry<SharePlatform, ShareContent> entry : contents.entrySet()) {
            if (entry.getKey() != null) {
                bySdkName.put(entry.getKey().sdkName, entry.getValue());
            }
        }
        show(activity, title, bySdkName);
    }

    /** Shares one content to every platform but the in-app one. */
    public static void share(FragmentActivity activity, String title, ShareContent content) {
        Map<String, ShareContent> bySdkName = new HashMap<>();
        for (Platform platform : PlatformRegistry.getPlatforms()) {
            if (!(platform instanceof com.rennonix.ga.share.util.TT)) {
                bySdkName.put(platform.getName(), content);
            }
        }
        show(activity, title, bySdkName);
    }

    private static void show(FragmentActivity activity, String title, final Map<String, ShareContent> bySdkName) {
        ShareDialogFragment dialog = ShareDialogFragment.newInstance();
        dialog.shareTitle = title;
        for (Platform platform : PlatformRegistry.getPlatforms()) {
            if (!bySdkName.containsKey(platform.getName())) {
                dialog.hiddenPlatforms.put(platform.getName(), platform.getName());
            }
        }
        dialog.setShareParams(new HashMap<String, Object>());
        dialog.shareContentCallback = (platform, data) -> {
            ShareContent content = bySdkName.get(platform.getName());
            data.put("title", content.title);
            data.put("text", content.text);
            data.put("url", content.getLink());
            data.put("imageUrl", content.imageUrl);
        };
        dialog.show(activity.getSupportFragmentManager(), "share");
    }
}
