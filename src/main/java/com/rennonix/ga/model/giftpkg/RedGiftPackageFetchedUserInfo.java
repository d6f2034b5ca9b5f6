/*
 * Records one user's fetch from a red gift package: the account and the fetch time, copied from a
 * RedGiftPackageFetcherProto.
 */
package com.rennonix.ga.model.giftpkg;

import unnamed.RedGiftPackageFetcherProto;

public class RedGiftPackageFetchedUserInfo {
    public String account = "";
    public long fetchTime = 0;

    public RedGiftPackageFetchedUserInfo() {

    }

    public RedGiftPackageFetchedUserInfo(RedGiftPackageFetcherProto userInfo) {
        update(userInfo);
    }

    /**
     * Public, so an object built with the default constructor can be filled later.
     */
    public void update(RedGiftPackageFetcherProto userInfo) {
        account = userInfo.a;
        fetchTime = userInfo.b;
    }
}
