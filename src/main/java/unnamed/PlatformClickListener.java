package unnamed;

import cn.sharesdk.framework.Platform;

import com.rennonix.ga.share.ShareDialogFragment;

/**
 * A platform picked in the share dialog: shares the dialog's content to it.
 */
public class PlatformClickListener implements PlatformClickListener2 {

    private final ShareDialogFragment fragment;

    public PlatformClickListener(ShareDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPlatformClick(Platform platform) {
        fragment.shareToPlatform(platform, ShareDialogFragment.getShareParams(fragment));
    }
}
