/*
 * Holds a title and text, taken from a topic or given directly. share() opens the app's share
 * dialog with them. shareTo sends them to a single target. A null name starts the system chooser
 * and reports success at once. Any other name looks up the platform, sets a listener and shares
 * plain text. Completion reports 0 with the platform name, an error reports -1 with its message,
 * and a cancel reports -1 with a fixed message.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.rennonix.ga.R;

import com.rennonix.ga.model.gamecircle.CircleTopicInfo;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * Shares a topic (its title and text) to a platform: WeChat or QQ through the share SDK, or any
 * other app through the system's share sheet; share() opens the share dialog.
 */
public class TopicShareHelper {

    private final Activity activity;
    private final String title;
    private final String text;

    public TopicShareHelper(Activity activity, CircleTopicInfo topic) {
        this(activity, topic.title, topic.content);
    }

    public TopicShareHelper(Activity activity, String title, String text) {
        this.activity = activity;
        this.title = title;
        this.text = text;
    }

    public void share() {
        // The activity is cast here, so share() needs a FragmentActivity, even though the
        // constructors accept any Activity.
        ShareManager.share((FragmentActivity) activity, activity.getString(R.string.share_to), new ShareContent(title, text, null, null, null));
    }

    /** platformName: Wechat.NAME or QQ.NAME; null shares through the system's share sheet. */
    public void shareTo(String platformName, final ShareCallback callback) {
        if (platformName == null) {
            // The subject is the title and the body is the title, a line break, then the text. For
            // example, title "A" and text "B" give the body "A\nB".
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, title + "\n" + text);
            activity.startActivity(Intent.createChooser(send, title));
            // Success is reported as soon as the chooser starts, because the chooser returns no
            // result to this code.
            ShareCallback.deliver(callback, 0, "");
            return;
        }
        Platform platform = PlatformRegistry.getPlatform(platformName);
        // The listener is set before share() is called so that the result reaches this call's
        // callback.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform p, int action, HashMap<String, Object> res) {
                ShareCallback.deliver(callback, 0, "", p.getName());
            }

            @Override
            public void onError(Platform p, int action, Throwable t) {
                // getMessage() can be null, in which case the callback gets a null message.
                ShareCallback.deliver(callback, -1, t.getMessage());
            }

            @Override
            public void onCancel(Platform p, int action) {
                ShareCallback.deliver(callback, -1, "分享已取消");
            }
        });
        HashMap<String, Object> data = new HashMap<>();
        data.put("title", title);
        data.put("text", text);
        // SHARE_TEXT sends only the title and text, with no image or link.
        data.put("shareType", Platform.SHARE_TEXT);
        platform.share(data);
    }
}
