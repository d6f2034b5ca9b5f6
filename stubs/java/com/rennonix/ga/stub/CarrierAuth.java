package com.rennonix.ga.stub;

import org.json.JSONObject;

/**
 * Stand-in for the carriers' one-tap sign-in SDKs (China Mobile, China Unicom), which can't be
 * had: it hands out the token of the phone number this device's SIM has, as the server seed's
 * "carrier" key names it ({"operator": "mobile" or "unicom", "token": "t", "phone": "138..."},
 * see AccountCommands); a device without that key (or another operator) gets no token.
 */
public final class CarrierAuth {

    private CarrierAuth() {
    }

    /** operator: "mobile" or "unicom"; null when the SIM's carrier offers no token. */
    public static String prefetchToken(String operator) {
        JSONObject carrier = AppServer.get().seed().optJSONObject("carrier");
        if (carrier == null || !operator.equals(carrier.optString("operator"))) {
            return null;
        }
        String token = carrier.optString("token");
        return token.isEmpty() ? null : token;
    }
}
