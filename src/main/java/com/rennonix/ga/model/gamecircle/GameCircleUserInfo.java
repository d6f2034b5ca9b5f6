/*
 * Converts a circle user to and from its protocol model by copying uid, account and nickName field
 * by field in each direction.
 */
package com.rennonix.ga.model.gamecircle;

import unnamed.GameCircleUserPb;

/**
 * A game circle user (a comment's sender): uid, account and nickname.
 */
public class GameCircleUserInfo {
    public int uid;
    public String account = "";
    public String nickName = "";

    public GameCircleUserInfo() {
    }

    /**
     * This copies account and nickName exactly as the model holds them, null included.
     */
    public GameCircleUserInfo(GameCircleUserPb pb) {
        this.uid = pb.uid;
        this.account = pb.account;
        this.nickName = pb.nickName;
    }

    public GameCircleUserPb toPbModel() {
        GameCircleUserPb pb = new GameCircleUserPb();
        pb.uid = this.uid;
        pb.account = this.account;
        pb.nickName = this.nickName;
        return pb;
    }
}
