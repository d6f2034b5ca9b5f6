package unnamed;

import cn.sharesdk.framework.Platform;

/**
 * A click on one platform of a share grid (com.rennonix.ga.share.widget.PlatFormGridView).
 */
public interface PlatformClickListener2 {

    void onPlatformClick(Platform platform);
}
