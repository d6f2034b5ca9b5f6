/*
 * Holds server-configured values in fields that start empty, with the game circle enabled, until
 * the first getter call triggers one request. Each getter calls load() and returns the current
 * value at once without waiting, so early reads give the defaults. Each answer overwrites every
 * field in apply() and only then notifies the listeners, so they can read the new values through
 * the getters.
 */
package unnamed;

import com.rennonix.ga.base.events.EventCenter;
import com.rennonix.ga.service.mutualbiz.IMyScoreConfigEvent;
import com.rennonix.ga.service.mutualbiz.IRaidRichesEvent;
import com.rennonix.ga.service.mutualbiz.ITTMallEvent;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The me page's entries that the server configures ("me.bizConfig"): the TT mall, the score line,
 * the raid-riches activities and the game-download points. The first read asks the server; each
 * answer tells ITTMallEvent, IRaidRichesEvent and IMyScoreConfigEvent handlers, and sets the
 * server time for the time helper.
 */
public class MutualBizManager {

    private String mallTitle = "";
    private String mallSubTitle = "";
    private String mallUrl = "";
    private String scoreConfig = "";
    private String raidRichesUrl = "";
    private boolean gameCircleEnabled = true;
    private final List<RaidRichInfo> raidRiches = new ArrayList<>();
    /**
     * Set before the request is sent, so repeated getter calls issue just one request; later
     * updates come only through refresh().
     */
    private boolean loaded;

    public String getTTMallTitle() {
        load();
        return mallTitle;
    }

    public String getTTMallSubTitle() {
        load();
        return mallSubTitle;
    }

    public String getTTMallUrl() {
        load();
        return mallUrl;
    }

    public String getMyScoreConfig() {
        load();
        return scoreConfig;
    }

    public String getRaidRichesUrl() {
        load();
        return raidRichesUrl;
    }

    public boolean isGameCircleEnabled() {
        load();
        return gameCircleEnabled;
    }

    public List<RaidRichInfo> getRaidRichList() {
        load();
        // A copy, so callers cannot change the stored list and a later apply() clearing it leaves
        // lists already handed out untouched.
        return new ArrayList<>(raidRiches);
    }

    private void load() {
        if (!loaded) {
            loaded = true;
            refresh();
        }
    }

    /** Asks the server for the configuration again. */
    public void refresh() {
        // Sends no parameters; the answer's JSON goes to apply() in the callback.
        ServerRequest.send("me.bizConfig", null, null, data -> {
            apply(data);
            return new Object[0];
        });
    }

    private void apply(JSONObject data) {
        // Without serverTime the device clock is used, so the time helper still gets a value.
        ServiceLocator.getTimeManager().setServerTime(data.optLong("serverTime", System.currentTimeMillis()));
        // optString gives an empty string for a missing key, so an absent field clears the
        // previous value rather than keeping it.
        mallTitle = data.optString("mallTitle");
        mallSubTitle = data.optString("mallSubTitle");
        mallUrl = data.optString("mallUrl");
        scoreConfig = data.optString("scoreConfig");
        raidRichesUrl = data.optString("raidRichesUrl");
        // A missing gameCircleEnabled falls back to true, the same as the field's starting value.
        gameCircleEnabled = data.optBoolean("gameCircleEnabled", true);
        GameDownloadManager.getInstance().setScore(data.optInt("downloadScore"), data.optString("downloadScoreText", "积分"));
        // The list is rebuilt on each answer; a missing raidRiches array leaves it empty.
        raidRiches.clear();
        JSONArray list = data.optJSONArray("raidRiches");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            RaidRichInfo info = new RaidRichInfo();
            // Missing numbers in an item read as 0 and a missing hasNew as false.
            info.title = item.optString("title");
            info.summary = item.optString("summary");
            info.url = item.optString("url");
            info.iconUrl = item.optString("iconUrl");
            info.beginTime = item.optLong("beginTime");
            info.endTime = item.optLong("endTime");
            info.hasNew = item.optBoolean("hasNew");
            raidRiches.add(info);
        }
        // Listeners are told only after every field is set, so a handler reading the getters sees
        // the whole new configuration.
        EventCenter.notifyClients(ITTMallEvent.class, "onTTMallChange");
        EventCenter.notifyClients(IRaidRichesEvent.class, "onRaidRichesChange");
        EventCenter.notifyClients(IMyScoreConfigEvent.class, "onMyScoreConfigChange");
    }
}
