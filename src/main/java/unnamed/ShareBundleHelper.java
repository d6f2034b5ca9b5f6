package unnamed;

import android.os.Bundle;

import com.rennonix.ga.model.im.extend.NameCardMessage;

/**
 * Puts a message to share, and the action that sends it, into the share target's arguments.
 */
public final class ShareBundleHelper {

    private ShareBundleHelper() {
    }

    public static Bundle putShareMessage(Bundle bundle, NameCardMessage message, String action) {
        bundle.putString("share_action", action);
        bundle.putString("name_card_account", message.account);
        bundle.putString("name_card_nickname", message.nickname);
        return bundle;
    }
}
