package com.rennonix.ga.share.util;

import cn.sharesdk.framework.Platform;

/**
 * The app's own platform: sharing to TT sends the content to the user's friends or groups inside
 * the app (the share dialogs open the share target picker for it instead of sharing through the SDK).
 */
public class TT extends Platform {

    public static final String NAME = "TT";

    @Override
    public String getName() {
        return NAME;
    }
}
