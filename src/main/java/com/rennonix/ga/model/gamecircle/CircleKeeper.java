/*
 * Holds one circle keeper's uid, account, nickname, sex and keeperType, copied from a
 * CircleKeeperPb. The @ApiField annotations give each field a one-letter key.
 */
package com.rennonix.ga.model.gamecircle;

import unnamed.ApiField;
import unnamed.CircleKeeperPb;

public class CircleKeeper {
    @ApiField(value = "c")
    public String account;
    @ApiField(value = "f")
    public int keeperType;
    @ApiField(value = "d")
    public String nickName;
    @ApiField(value = "e")
    public int sex;
    @ApiField(value = "b")
    public int uid;

    public CircleKeeper(CircleKeeperPb pb) {
        this.uid = pb.uid;
        this.account = pb.account;
        this.nickName = pb.nickName;
        this.sex = pb.sex;
        this.keeperType = pb.keeperType;
    }
}
