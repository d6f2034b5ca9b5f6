package com.rennonix.ga.model.guild;

import unnamed.CircleActivityDetailPb;

/**
 * An activity of a tribe (a guild's or a game circle's): id, title, picture and the page it opens.
 */
public class GuildTribeActivityDetail {
    public int activityId;
    public String title;
    public String imageUrl;
    public String url;

    public GuildTribeActivityDetail(CircleActivityDetailPb pb) {
        this.activityId = pb.activityId;
        this.title = pb.title;
        this.imageUrl = pb.imageUrl;
        this.url = pb.url;
    }
}
