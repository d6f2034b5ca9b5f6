package cn.sharesdk.framework;

import com.rennonix.ga.net.protocol.YProtocol;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK's platform: a share is sent to the server stand-in ("share.record", which
 * records what was shared to which platform), and the listener is told the outcome on the main
 * looper: complete with the record, or an error carrying the server's message.
 */
public abstract class Platform {

    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int SHARE_MUSIC = 5;
    public static final int SHARE_EMOJI = 9;
    /** The action code ShareSDK reports for a share. */
    public static final int ACTION_SHARE = 9;

    private PlatformActionListener listener;
    private boolean sso;

    public abstract String getName();

    public void SSOSetting(boolean disabled) {
        this.sso = disabled;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformActionListener getPlatformActionListener() {
        return listener;
    }

    /** Shares the given content (title, text, url, imageUrl, shareType ...). */
    public void share(HashMap<String, Object> data) {
        JSONObject body = new JSONObject();
        try {
            body.put("platform", getName());
            for (String key : new String[] {"title", "text", "url", "imageUrl", "siteUrl"}) {
                if (data.get(key) != null) {
                    body.put(key, String.valueOf(data.get(key)));
                }
            }
            if (data.get("shareType") instanceof Integer) {
                body.put("shareType", data.get("shareType"));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        YProtocol.request("share.record", body, (code, answer) -> {
            PlatformActionListener l = listener;
            if (l == null) {
                return;
            }
            if (code == 0) {
                HashMap<String, Object> res = new HashMap<>();
                res.put("shareId", answer == null ? 0 : answer.optInt("shareId"));
                l.onComplete(this, ACTION_SHARE, res);
            } else {
                l.onError(this, ACTION_SHARE, new Throwable(answer == null ? "" : answer.optString("message")));
            }
        });
    }
}
