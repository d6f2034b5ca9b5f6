/*
 * Holds the counts for a red gift package and the list of users who fetched from it, built from an
 * array of fetcher protos.
 */
package com.rennonix.ga.model.giftpkg;

import unnamed.RedGiftPackageFetcherProto;

public class RedGiftPackageFetchDetail {
    public int leftNumber = 0;
    public int totalNumber = 0;
    public int giftPackageId = 0;
    public int redGiftPackageId = 0;

    /**
     * A shared zero-length array, so fetchAccountList starts empty rather than null.
     */
    private static final RedGiftPackageFetchedUserInfo[] EMPTY_ACCOUNT_LIST = new RedGiftPackageFetchedUserInfo[0];
    public RedGiftPackageFetchedUserInfo[] fetchAccountList = EMPTY_ACCOUNT_LIST;

    /**
     * Replaces the list with a new array in the same order. Empty input gives an empty list; null
     * input throws a NullPointerException.
     */
    public void updateFetchedUserInfoList(RedGiftPackageFetcherProto[] fetchedUserList) {
        fetchAccountList = new RedGiftPackageFetchedUserInfo[fetchedUserList.length];

        for (int i = 0; i < fetchedUserList.length; ++i) {
            fetchAccountList[i] = new RedGiftPackageFetchedUserInfo(fetchedUserList[i]);
        }
    }
}
