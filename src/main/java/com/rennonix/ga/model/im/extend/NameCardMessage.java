package com.rennonix.ga.model.im.extend;

/**
 * A user's name card to send in a chat: the user's account and nickname.
 */
public class NameCardMessage {

    public final String account;
    public final String nickname;

    public NameCardMessage(String account, String nickname) {
        this.account = account;
        this.nickname = nickname;
    }
}
