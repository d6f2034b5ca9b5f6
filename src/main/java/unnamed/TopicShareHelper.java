package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.rennonix.ga.model.gamecircle.CircleTopicInfo;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * Shares a topic (its title and text) to a platform: WeChat or QQ through the share SDK, or any
 * other app through the system's share sheet. share() lets the user pick; the outcome is toasted.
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
        final String[] names = {Wechat.NAME, QQ.NAME, null};
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"微信", "QQ", "其他"}, (dialog, which) ->
                        shareTo(names[which], new ShareCallback(activity) {
                            @Override
                            public void onResult(int code, String message, Object... data) {
                                ToastUtil.showToast(activity, code == 0 ? "分享成功" : message);
                            }
                        }))
                .show();
    }

    /** platformName: Wechat.NAME or QQ.NAME; null shares through the system's share sheet. */
    public void shareTo(String platformName, final ShareCallback callback) {
        if (platformName == null) {
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, title + "\n" + text);
            activity.startActivity(Intent.createChooser(send, title));
            ShareCallback.deliver(callback, 0, "");
            return;
        }
        Platform platform = PlatformRegistry.getPlatform(platformName);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform p, int action, HashMap<String, Object> res) {
                ShareCallback.deliver(callback, 0, "", p.getName());
            }

            @Override
            public void onError(Platform p, int action, Throwable t) {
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
        data.put("shareType", Platform.SHARE_TEXT);
        platform.share(data);
    }
}
