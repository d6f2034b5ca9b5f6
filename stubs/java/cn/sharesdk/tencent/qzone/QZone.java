/*
 * Sharing is inherited from this package's Platform, which records to the server, not QZone.
 */
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

/** Stand-in for ShareSDK's QZone platform. */
public class QZone extends Platform {

    public static final String NAME = "QZone";

    @Override
    public String getName() {
        return NAME;
    }
}
