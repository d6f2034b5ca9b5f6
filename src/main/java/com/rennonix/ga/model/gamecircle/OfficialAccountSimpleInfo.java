/*
 * Holds an official account copied from its protocol model. It keeps the empty-string defaults
 * where the model's account or nickname is null.
 */
package com.rennonix.ga.model.gamecircle;

import unnamed.OfficialAccountPb;

/**
 * The official account that runs a circle: uid, account and nickname.
 */
public class OfficialAccountSimpleInfo {
    public int uid;
    public String account = "";
    public String nickName = "";

    public OfficialAccountSimpleInfo() {
    }

    public OfficialAccountSimpleInfo(OfficialAccountPb pb) {
        this.uid = pb.uid;
        if (pb.account != null) {
            this.account = pb.account;
        }
        if (pb.nickName != null) {
            this.nickName = pb.nickName;
        }
    }

    @Override
    public String toString() {
        // nickName is left out of this text.
        return "OfficialAccountSimpleInfo{uid=" + uid + ", account=" + account + '}';
    }
}
