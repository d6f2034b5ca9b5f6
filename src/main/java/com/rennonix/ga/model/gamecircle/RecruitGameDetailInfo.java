/*
 * Holds one game's recruiting details: id, name, icon URL, recruit count, summery text and jump
 * URL. They are copied from a RecruitGameDetailPb or left at the defaults by the no-argument
 * constructor.
 */
package com.rennonix.ga.model.gamecircle;

import unnamed.RecruitGameDetailPb;

public class RecruitGameDetailInfo {
    public int gameId;
    public String gameName;
    public String gameIconUrl;
    public int recruitCnt;
    public String summery;
    public String jumpUrl;

    public RecruitGameDetailInfo() {
    }

    public RecruitGameDetailInfo(RecruitGameDetailPb recruitGameDetailPb) {
        this.gameId = recruitGameDetailPb.gameId;
        this.gameName = recruitGameDetailPb.gameName;
        this.gameIconUrl = recruitGameDetailPb.gameIconUrl;
        this.recruitCnt = recruitGameDetailPb.recruitCnt;
        // Copies only a non-null summery, so a null in the pb leaves the field at its default,
        // which is also null.
        if (recruitGameDetailPb.summery != null) {
            this.summery = recruitGameDetailPb.summery;
        }

        this.jumpUrl = recruitGameDetailPb.jumpUrl;
    }

    public String toString() {
        return "";
    }
}
