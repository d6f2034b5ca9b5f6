/*
 * Copies the bundle's title, summary, targetUrl and imageUrl into a JSON body, then passes the
 * server's answer or its error message to the listener.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.rennonix.ga.net.protocol.YProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the QQ open SDK's share to QQ: records the share with the server stand-in
 * ("share.record", platform QQ) and tells the listener how it went.
 */
public class bcx {

    private final String appId;
    private final String platform;

    public bcx(String appId) {
        this(appId, "QQ");
    }

    protected bcx(String appId, String platform) {
        this.appId = appId;
        this.platform = platform;
    }

    public void a(Activity activity, Bundle params, ShareUiListener listener) {
        JSONObject body = new JSONObject();
        try {
            body.put("platform", platform).put("title", params == null ? "" : params.getString("title", ""))
                    .put("text", params == null ? "" : params.getString("summary", ""))
                    .put("url", params == null ? "" : params.getString("targetUrl", ""))
                    .put("imageUrl", params == null ? "" : params.getString("imageUrl", ""));
        } catch (JSONException e) {
            listener.onError(e);
            return;
        }
        YProtocol.request("share.record", body, (code, answer) -> {
            if (code == 0) {
                listener.onComplete(answer);
            } else {
                listener.onError(answer == null ? null : answer.optString("message"));
            }
        });
    }
}
