package unnamed;

import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

/**
 * The third-party share dialog's hook: changes the content for the platform picked just before
 * it is shared.
 */
public interface ShareActionCallback extends ShareContentCustomizeCallback {
}
