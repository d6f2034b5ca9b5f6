package unnamed;

import android.app.Activity;

import com.rennonix.ga.stub.ThirdPartyAuth;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the QQ open SDK's sign-in: says who signed in with QQ on this device (the stand-in's
 * "thirdParty" seed); nobody there is a sign-in the user cancelled.
 */
public final class bcq {

    /** The app id, which the share calls are made with. */
    public final String a;

    bcq(String appId) {
        this.a = appId;
    }

    public void a(Activity activity, String scope, LoginUiListener listener) {
        ThirdPartyAuth.Identity identity = ThirdPartyAuth.authorize("qq");
        if (identity == null) {
            listener.onCancel();
            return;
        }
        try {
            listener.onComplete(new JSONObject().put("openid", identity.openId).put("nickname", identity.nickname)
                    .put("figureurl", identity.avatar).put("appid", a));
        } catch (JSONException e) {
            listener.onError(e);
        }
    }
}
