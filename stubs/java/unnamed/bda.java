package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.rennonix.ga.net.protocol.YProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the QQ open SDK's share to QQ空间: records the share with the server stand-in
 * ("share.record", platform QZone) and tells the listener how it went.
 */
public final class bda {

    private final String appId;

    public bda(String appId) {
        this.appId = appId;
    }

    public void a(Activity activity, Bundle params, ShareUiListener listener) {
        JSONObject body = new JSONObject();
        try {
            body.put("platform", "QZone").put("title", params == null ? "" : params.getString("title", ""))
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
