package unnamed;

import com.rennonix.ga.model.gamecircle.GuildRecruitDetailInfo;
import com.rennonix.ga.model.gamecircle.RecruitGameDetailInfo;
import com.rennonix.ga.model.gamecircle.RecruitParamsInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Guild recruit topics through the server: a game's recruits, the games guilds recruit for, what
 * a recruit costs, and posting, changing (type 2) or deleting (type 3) one. Answers come to the
 * request's ShareCallback.
 */
public class RecruitService {

    private RecruitParamsInfo recruitParams;
    private boolean publishGuideKnown;

    /** What a recruit costs as last answered; asked for again while none came yet. */
    public RecruitParamsInfo getRecruitParams() {
        if (recruitParams == null) {
            requestRecruitParams(null);
            return new RecruitParamsInfo();
        }
        return recruitParams;
    }

    public void requestRecruitParams(ShareCallback callback) {
        ServerRequest.send("recruit.params", new JSONObject(), callback, data -> {
            recruitParams = new RecruitParamsInfo(data);
            return new Object[]{recruitParams};
        });
    }

    /** count recruits for a game from offset, newest first; the callback gets them and the total. */
    public void requestGameRecruitList(int gameId, int offset, int count, ShareCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("gameId", gameId).put("offset", offset).put("count", count);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        ServerRequest.send("recruit.list", body, callback, data -> {
            List<GuildRecruitDetailInfo> list = new ArrayList<>();
            JSONArray array = data.optJSONArray("recruits");
            for (int i = 0; array != null && i < array.length(); i++) {
                list.add(new GuildRecruitDetailInfo(array.optJSONObject(i)));
            }
            return new Object[]{list, data.optInt("total")};
        });
    }

    /** The games guilds recruit for, with each one's recruit count. */
    public void requestRecruitGameList(ShareCallback callback) {
        ServerRequest.send("recruit.games", new JSONObject(), callback, data -> {
            List<RecruitGameDetailInfo> list = new ArrayList<>();
            JSONArray array = data.optJSONArray("games");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject json = array.optJSONObject(i);
                RecruitGameDetailInfo info = new RecruitGameDetailInfo();
                info.gameId = json.optInt("gameId");
                info.gameName = json.optString("gameName");
                info.gameIconUrl = json.optString("gameIconUrl");
                info.recruitCnt = json.optInt("recruitCnt");
                list.add(info);
            }
            return new Object[]{list};
        });
    }

    /**
     * type 1 posts the recruit, 2 changes the one recruit.mRecruitId names, 3 deletes it;
     * currency is what the post costs (1 red diamonds, 2 guild contribution). The callback gets
     * the recruit as the server keeps it.
     */
    public void postGameGuildMemberRecruit(GuildRecruitDetailInfo recruit, int type, int currency, ShareCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("type", type).put("currency", currency).put("recruit", new JSONObject()
                    .put("recruitId", recruit.mRecruitId)
                    .put("gameId", recruit.mGameId)
                    .put("guildId", recruit.mGuildId)
                    .put("server", recruit.mGuildGameServer)
                    .put("content", recruit.mRecruitContent)
                    .put("platformType", recruit.mPlatformType));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        ServerRequest.send("recruit.post", body, callback,
                data -> new Object[]{data.has("guildId") ? new GuildRecruitDetailInfo(data) : recruit});
    }

    /** Supports (backs) a recruit; the callback gets it with its new support count. */
    public void supportGuildRecruit(int gameId, int recruitId, ShareCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("gameId", gameId).put("recruitId", recruitId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        ServerRequest.send("recruit.support", body, callback,
                data -> new Object[]{new GuildRecruitDetailInfo(data)});
    }

    /** Whether the user has been shown how publishing a recruit works. */
    public boolean checkRecruitPublishGuildKnown() {
        return publishGuideKnown;
    }

    public void setRecruitPublishGuideKnown() {
        publishGuideKnown = true;
    }

    /**
     * The user's guild's repository: its usable contribution (the arguments select the guild's
     * repository view and are passed on). The callback gets the contribution.
     */
    public void requestRepositoryInfo(int type, int subType, int begin, int count, int flag, ShareCallback callback) {
        ServerRequest.send("recruit.contribution", ServerRequest.body("type", type), callback,
                data -> new Object[]{data.optInt("contribution")});
    }
}
