package com.rennonix.ga.javascript.handle.common;

/** The JSON that the web page sends with a recruit action (Gson fills the fields by name). */
public class JSRecruitModel {
    public int game_id;
    public int recruit_id;
    public int platform;
    public String server_desc;
    public String content;
    public long guild_id;
    public String guild_name;
    public int mNeedVerify;
    public String report;
}
