package com.rennonix.ga.model.giftpkg;

import unnamed.jtv;

public class RedGiftPackageFetchedUserInfo {
    public String account = "";
    public long fetchTime = 0;

    public RedGiftPackageFetchedUserInfo() {

    }

    public RedGiftPackageFetchedUserInfo(jtv userInfo) {
        update(userInfo);
    }

    /**
     * Copies both fields, replacing any earlier values.
     */
    public void update(jtv userInfo) {
        account = userInfo.a;
        fetchTime = userInfo.b;
    }
}
