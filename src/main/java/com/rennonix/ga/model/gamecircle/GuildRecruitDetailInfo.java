package com.rennonix.ga.model.gamecircle;

import org.json.JSONObject;

/**
 * A guild's recruit topic for one game: the guild, the server and platform it plays on, the
 * recruit text, and whether joining needs the guild's approval. Posted, edited and deleted
 * through the recruit service.
 */
public class GuildRecruitDetailInfo {
    public int mRecruitId;
    public int mGameId;
    public int mGuildId;
    public String mGuildName = "";
    public String mGuildAccount = "";
    public int mGuildDisplayId;
    public String mGuildGameServer = "";
    public String mRecruitContent = "";
    /** 2 for Android, 3 for iOS (the order of R.array.summer_platform). */
    public int mPlatformType = 2;
    public boolean mNeedVerify;
    public int mCreateTime;
    public int mSupportCount;

    public GuildRecruitDetailInfo() {
    }

    public GuildRecruitDetailInfo(JSONObject json) {
        mRecruitId = json.optInt("recruitId");
        mGameId = json.optInt("gameId");
        mGuildId = json.optInt("guildId");
        mGuildName = json.optString("guildName");
        mGuildAccount = json.optString("guildAccount");
        mGuildDisplayId = json.optInt("guildDisplayId");
        mGuildGameServer = json.optString("server");
        mRecruitContent = json.optString("content");
        mPlatformType = json.optInt("platformType", 2);
        mNeedVerify = json.optBoolean("needVerify");
        mCreateTime = json.optInt("createTime");
        mSupportCount = json.optInt("supportCount");
    }
}
