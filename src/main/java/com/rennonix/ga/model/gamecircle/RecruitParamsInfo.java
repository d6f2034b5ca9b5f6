package com.rennonix.ga.model.gamecircle;

import org.json.JSONObject;

/**
 * What posting a recruit costs (red diamonds or guild contribution) and how many members one
 * recruit may take in.
 */
public class RecruitParamsInfo {
    public int recruitMemberMax;
    public int redDiamondCost;
    public int guildContributeCost;

    public RecruitParamsInfo() {
    }

    public RecruitParamsInfo(JSONObject json) {
        recruitMemberMax = json.optInt("recruitMemberMax");
        redDiamondCost = json.optInt("redDiamondCost");
        guildContributeCost = json.optInt("guildContributeCost");
    }
}
