package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Shares content: the user picks a platform from those given, and that platform's content (text
 * and link) goes to the system's share sheet; the callback, if any, hears the platform picked.
 */
public final class ShareManager {

    private ShareManager() {
    }

    public static void share(final Activity activity, String title, Map<SharePlatform, ShareContent> contents, final ShareCallback callback) {
        final List<SharePlatform> platforms = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        for (SharePlatform platform : contents.keySet()) {
            if (platform != null) {
                platforms.add(platform);
                labels.add(platform.label);
            }
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(labels.toArray(new String[0]), (dialog, which) -> {
                    ShareContent content = contents.get(platforms.get(which));
                    String link = content.getLink();
                    String text = link == null ? content.text : content.text + " " + link;
                    Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                            .putExtra(Intent.EXTRA_SUBJECT, content.title).putExtra(Intent.EXTRA_TEXT, text);
                    activity.startActivity(Intent.createChooser(send, platforms.get(which).label));
                    ShareCallback.deliver(callback, 0, "", platforms.get(which).name);
                })
                .show();
    }
}
