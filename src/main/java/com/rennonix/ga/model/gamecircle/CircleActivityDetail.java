/*
 * Adds no behavior of its own: it builds a GuildTribeActivityDetail by passing the
 * CircleActivityDetailPb straight to the superclass constructor.
 */
package com.rennonix.ga.model.gamecircle;

import com.rennonix.ga.model.guild.GuildTribeActivityDetail;

import unnamed.CircleActivityDetailPb;

public class CircleActivityDetail extends GuildTribeActivityDetail {
    public CircleActivityDetail(CircleActivityDetailPb activityDetail) {
        super(activityDetail);
    }
}
