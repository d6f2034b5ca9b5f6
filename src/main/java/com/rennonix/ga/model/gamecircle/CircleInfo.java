/*
 * Models a circle: its id, name and icon, its game and official account details, follow state,
 * keepers and topic counts. An instance is built from one of two protobuf forms, the list form
 * CircleInfoPb or the detail form CircleInfoDetailPb. mergeDetail and setDynamicData then overlay
 * newer data onto an existing object. content writes a subset of fields to a JSON string, and
 * parseFromString reads that subset back, returning null when the JSON is malformed or a key is
 * missing.
 */
package com.rennonix.ga.model.gamecircle;

import com.rennonix.ga.base.util.GsonUtil;
import com.rennonix.ga.base.util.StringUtils;
import com.rennonix.ga.model.game.CircleGameInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CircleInfoDetailPb;
import unnamed.CircleInfoPb;
import unnamed.CircleJsonWriter;
import unnamed.CircleKeeperPb;
import unnamed.ExceptionReporter;
import com.google.gson.reflect.TypeToken;

public class CircleInfo {
    /**
     * Named values for the type field; type is copied as a raw int and is never compared with
     * these constants in this class.
     */
    public static final int TYPE_GAME_CIRCLE = 1;
    public static final int TYPE_OFFICIAL_CIRCLE = 2;
    public String actDesc;
    public String actTag;
    public String backgroundUrl;
    public boolean gameDownloadable;
    public CircleGameInfo gameInfo;
    public int gameId;
    private int guildFollowerNum;
    public boolean hasWelfare;
    public int id;
    private boolean isFollow;
    public boolean isAnncouncementCircle;
    private boolean isRecomended;
    public String name;
    public String iconUrl;
    public List<CircleKeeper> keeperList;
    private int followerNumber;
    public OfficialAccountSimpleInfo officialAccount;
    public int type;
    public int topicCount;
    public int todayTopicCount;

    /**
     * Starts strings empty and counts zero, with keeperList null; gameInfo, officialAccount and
     * type keep the Java defaults of null and 0.
     */
    public CircleInfo() {
        this.name = "";
        this.iconUrl = "";
        this.backgroundUrl = "";
        this.isFollow = false;
        this.followerNumber = 0;
        this.isRecomended = false;
        this.keeperList = null;
        this.guildFollowerNum = 0;
        this.hasWelfare = false;
        this.actTag = "";
        this.actDesc = "";
        this.topicCount = 0;
        this.todayTopicCount = 0;
    }

    /**
     * Sets the same defaults as the no-argument constructor first, then overwrites them from the
     * list-form pb, with the string fields keeping "" when the pb value is null. type,
     * backgroundUrl, gameInfo and officialAccount are not set here.
     */
    public CircleInfo(CircleInfoPb pb) {
        this.name = "";
        this.iconUrl = "";
        this.backgroundUrl = "";
        this.isFollow = false;
        this.followerNumber = 0;
        this.isRecomended = false;
        this.keeperList = null;
        this.guildFollowerNum = 0;
        this.hasWelfare = false;
        this.actTag = "";
        this.actDesc = "";
        this.topicCount = 0;
        this.todayTopicCount = 0;
        this.id = pb.id;
        this.followerNumber = pb.followerNumber;
        this.guildFollowerNum = pb.guildFollowerNum;
        // An empty keepers array leaves keeperList null, because getKeeperList is only called
        // inside the loop; the first keeper creates the list on its first add.
        if (pb.keepers != null) {
            for (CircleKeeperPb keeper : pb.keepers) {
                getKeeperList().add(new CircleKeeper(keeper));
            }
        }
        this.isFollow = pb.isFollow;
        if (pb.name != null) {
            this.name = pb.name;
        }
        if (pb.iconUrl != null) {
            this.iconUrl = pb.iconUrl;
        }
        this.gameId = pb.gameId;
        this.topicCount = pb.topicCount;
        this.todayTopicCount = pb.todayTopicCount;
        this.gameDownloadable = pb.gameDownloadable;
        if (pb.actTag != null) {
            this.actTag = pb.actTag;
        }
        if (pb.actDesc != null) {
            this.actDesc = pb.actDesc;
        }
        this.hasWelfare = pb.hasWelfare;
        this.isAnncouncementCircle = pb.isAnncouncementCircle;
    }

    /**
     * Unlike the list-form constructor, name and iconUrl are copied as given, so a null in the pb
     * makes them null. Follow state, counts and keepers keep their defaults.
     */
    public CircleInfo(CircleInfoDetailPb pb) {
        this.name = "";
        this.iconUrl = "";
        this.backgroundUrl = "";
        this.isFollow = false;
        this.followerNumber = 0;
        this.isRecomended = false;
        this.keeperList = null;
        this.guildFollowerNum = 0;
        this.hasWelfare = false;
        this.actTag = "";
        this.actDesc = "";
        this.topicCount = 0;
        this.todayTopicCount = 0;
        this.id = pb.id;
        this.name = pb.name;
        this.type = pb.type;
        this.iconUrl = pb.iconUrl;
        // gameInfo is never null after this constructor, since missing pb game info becomes an
        // empty CircleGameInfo.
        if (pb.gameInfo != null) {
            this.gameInfo = new CircleGameInfo(pb.gameInfo);
        } else {
            this.gameInfo = new CircleGameInfo();
        }
        if (pb.backgroundUrl != null) {
            this.backgroundUrl = pb.backgroundUrl;
        }
        // officialAccount, by contrast, stays null when the pb has none.
        if (pb.officialAccount != null) {
            this.officialAccount = new OfficialAccountSimpleInfo(pb.officialAccount);
        }
    }

    /**
     * Overlays another CircleInfo onto this one. gameInfo, backgroundUrl, officialAccount,
     * keeperList, actTag and actDesc are replaced only when the source holds a value. Name, type,
     * iconUrl, the flags and the counts are copied unconditionally, even when they are null or
     * zero. id and isRecomended are left as they are.
     */
    public void mergeDetail(CircleInfo info) {
        this.name = info.name;
        this.type = info.type;
        this.iconUrl = info.iconUrl;
        // Example: if the source's game info is null and this one's is set, the current one is
        // kept; if both are null, a new empty CircleGameInfo is created, so gameInfo always ends
        // non-null.
        if (info.gameInfo != null) {
            this.gameInfo = info.gameInfo;
        } else if (this.gameInfo == null) {
            this.gameInfo = new CircleGameInfo();
        }
        if (info.backgroundUrl != null) {
            this.backgroundUrl = info.backgroundUrl;
        }
        if (info.officialAccount != null) {
            this.officialAccount = info.officialAccount;
        }
        this.isFollow = info.isFollow;
        this.followerNumber = info.followerNumber;
        if (info.keeperList != null) {
            // Takes the source's list object rather than a copy, so later changes through either
            // object show in both.
            this.keeperList = info.keeperList;
        }
        this.guildFollowerNum = info.guildFollowerNum;
        this.gameDownloadable = info.gameDownloadable;
        this.hasWelfare = info.hasWelfare;
        this.isAnncouncementCircle = info.isAnncouncementCircle;
        if (info.actTag != null) {
            this.actTag = info.actTag;
        }
        if (info.actDesc != null) {
            this.actDesc = info.actDesc;
        }
        this.topicCount = info.topicCount;
        this.todayTopicCount = info.todayTopicCount;
    }

    public boolean isRecomended() {
        return this.isRecomended;
    }

    public void setRecomended(boolean recomended) {
        this.isRecomended = recomended;
    }

    public boolean isFollow() {
        return this.isFollow;
    }

    public void setFollow(boolean follow) {
        this.isFollow = follow;
    }

    public int getFollowerNum() {
        return this.followerNumber;
    }

    public void setFollowerNumber(int followerNumber) {
        this.followerNumber = followerNumber;
    }

    /**
     * Creates the list lazily on the first call, so this getter never returns null and callers can
     * add to the result directly.
     */
    public List<CircleKeeper> getKeeperList() {
        if (this.keeperList == null) {
            this.keeperList = new ArrayList<>();
        }
        return this.keeperList;
    }

    public int getGuildFollowerNum() {
        return this.guildFollowerNum;
    }

    public void setGuildFollowerNum(int guildFollowerNum) {
        this.guildFollowerNum = guildFollowerNum;
    }

    public boolean is_Anncouncement_Circle() {
        return this.isAnncouncementCircle;
    }

    /**
     * Refreshes only the changing fields from a list-form pb: follow state, follower counts,
     * flags, keepers, actTag, actDesc and topic counts. id, name, iconUrl, type, backgroundUrl,
     * gameInfo, officialAccount and isRecomended are left untouched.
     */
    public void setDynamicData(CircleInfoPb pb) {
        this.isFollow = pb.isFollow;
        this.followerNumber = pb.followerNumber;
        // Keepers replace the current list with a fresh one, so a shared list is left untouched.
        if (pb.keepers != null) {
            this.keeperList = new ArrayList<>();
            for (CircleKeeperPb keeperPb : pb.keepers) {
                getKeeperList().add(new CircleKeeper(keeperPb));
            }
        }
        this.guildFollowerNum = pb.guildFollowerNum;
        this.gameDownloadable = pb.gameDownloadable;
        this.hasWelfare = pb.hasWelfare;
        this.isAnncouncementCircle = pb.isAnncouncementCircle;
        // A null actTag or actDesc in the pb keeps the current value instead of clearing it.
        if (pb.actTag != null) {
            this.actTag = pb.actTag;
        }
        if (pb.actDesc != null) {
            this.actDesc = pb.actDesc;
        }
        this.topicCount = pb.topicCount;
        this.todayTopicCount = pb.todayTopicCount;
    }

    public String toString() {
        return "CircleGameInfo{id=" + this.id + ", name='" + this.name + ", type=" + this.type + ", iconUrl='" + this.iconUrl + ", gameInfo=" + this.gameInfo + ", backfgroundUl=" + this.backgroundUrl + ", officialAccount=" + this.officialAccount + ", isAnncouncementCircle=" + this.isAnncouncementCircle + '}';
    }

    /**
     * Nested objects and the keeper list are turned into JSON values by CircleJsonWriter. actTag,
     * actDesc and the topic counts are not written, so parseFromString cannot restore them. On a
     * JSONException the error is reported and the partly filled object is still returned as a
     * string.
     */
    public String content() {
        JSONObject jsonObject = new JSONObject();
        CircleJsonWriter jsonWriter = new CircleJsonWriter();
        try {
            jsonObject.put("id", this.id);
            jsonObject.put("name", this.name);
            jsonObject.put("type", this.type);
            jsonObject.put("iconUrl", this.iconUrl);
            jsonObject.put("gameInfo", jsonWriter.toJson(this.gameInfo));
            jsonObject.put("backgroundUrl", this.backgroundUrl);
            jsonObject.put("officialAccount", jsonWriter.toJson(this.officialAccount));
            jsonObject.put("isFollow", this.isFollow);
            jsonObject.put("followerNumber", this.followerNumber);
            jsonObject.put("isRecomended", this.isRecomended);
            jsonObject.put("keeperList", jsonWriter.toJson(this.keeperList));
            jsonObject.put("guildFollowerNum", this.guildFollowerNum);
            jsonObject.put("hasWelfare", this.hasWelfare);
            jsonObject.put("gameDownloadable", this.gameDownloadable);
            jsonObject.put("isAnncouncementCircle", this.isAnncouncementCircle);
        } catch (JSONException e) {
            ExceptionReporter.report(e);
        }
        return jsonObject.toString();
    }

    /**
     * Reads the keys content writes, and every key is required. A missing key or an unconvertible
     * value throws JSONException, which is reported and makes the result null. Fields that content
     * does not write keep the no-argument constructor's defaults.
     */
    public static CircleInfo parseFromString(String content) {
        CircleInfo circleInfo = null;
        try {
            CircleInfo circleInfo2 = new CircleInfo();
            JSONObject jsonObject = new JSONObject(content);
            circleInfo2.id = jsonObject.getInt("id");
            circleInfo2.name = jsonObject.getString("name");
            circleInfo2.type = jsonObject.getInt("type");
            circleInfo2.iconUrl = jsonObject.getString("iconUrl");
            String str = jsonObject.getString("gameInfo");
            // An empty string yields null; otherwise Gson parses the text into a CircleGameInfo.
            // officialAccount and keeperList follow the same pattern.
            circleInfo2.gameInfo = StringUtils.isEmpty(str) ? null : (CircleGameInfo) GsonUtil.getGson().fromJson(str, CircleGameInfo.class);
            circleInfo2.backgroundUrl = jsonObject.getString("backgroundUrl");
            str = jsonObject.getString("officialAccount");
            circleInfo2.officialAccount = StringUtils.isEmpty(str) ? null : (OfficialAccountSimpleInfo) GsonUtil.getGson().fromJson(str, OfficialAccountSimpleInfo.class);
            circleInfo2.isFollow = jsonObject.getBoolean("isFollow");
            circleInfo2.followerNumber = jsonObject.getInt("followerNumber");
            circleInfo2.isRecomended = jsonObject.getBoolean("isRecomended");
            String keeperList = jsonObject.getString("keeperList");
            // The anonymous TypeToken subclass carries the generic element type, so Gson builds
            // CircleKeeper objects instead of plain maps.
            circleInfo2.keeperList = StringUtils.isEmpty(keeperList) ? null : (List) GsonUtil.getGson().fromJson(keeperList, new TypeToken<List<CircleKeeper>>() {
            }.getType());
            circleInfo2.guildFollowerNum = jsonObject.getInt("guildFollowerNum");
            circleInfo2.hasWelfare = jsonObject.getBoolean("hasWelfare");
            circleInfo2.gameDownloadable = jsonObject.getBoolean("gameDownloadable");
            circleInfo2.isAnncouncementCircle = jsonObject.getBoolean("isAnncouncementCircle");
            return circleInfo2;
        } catch (JSONException e) {
            ExceptionReporter.report(e);
            return circleInfo;
        }
    }
}
