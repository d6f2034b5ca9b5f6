/*
 * loadConfig and submit each make one server call with a ShareCallback owned by the view's
 * activity. The view is the only state held, and start does nothing. loadConfig's parser passes
 * the whole answer on as data[0] for the callback to read. submit's parser returns no data, since
 * only the code and message are used.
 */
package unnamed;

import android.app.Activity;

import com.rennonix.ga.model.guild.MyGuildDetailInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The goddess sign-up's presenter: the form's choices (zodiac signs, busts, categories, games)
 * come from the server's "goddess.config"; the filled form goes to "goddess.signUp", and on
 * success the form closes.
 */
public class GoddessSignUpPresenter implements SignUpPresenter {

    private final SignUpView view;

    public GoddessSignUpPresenter(SignUpView view) {
        this.view = view;
    }

    @Override
    public void start() {
    }

    @Override
    public void loadConfig() {
        ServerRequest.send("goddess.config", null, new ShareCallback(view.getActivity()) {
            @Override
            public void onResult(int code, String message, Object... data) {
                if (code != 0) {
                    ToastHelper.show(view.getActivity(), message);
                    return;
                }
                // This is the raw JSONObject of the answer, because the parser returns new
                // Object[]{answer} unchanged.
                JSONObject config = (JSONObject) data[0];
                view.initZodiacSignData(strings(config.optJSONArray("zodiacs")));
                view.initBustData(strings(config.optJSONArray("busts")));
                List<GoddessClassify> classifies = new ArrayList<>();
                JSONArray array = config.optJSONArray("classifies");
                // When the answer has no "classifies" array, the loop is skipped and the view gets
                // an empty list.
                for (int i = 0; array != null && i < array.length(); i++) {
                    GoddessClassify classify = new GoddessClassify();
                    classify.id = array.optJSONObject(i).optInt("id");
                    classify.name = array.optJSONObject(i).optString("name");
                    classifies.add(classify);
                }
                view.initClassifyData(classifies);
                MyGuildDetailInfo guild = ServiceLocator.get(GuildService.class).getMyGuildInfo();
                // The game choices come with the id of the user's guild, or 0 when GuildService
                // has no guild info; the long guild id is cast to int.
                view.initGameData(strings(config.optJSONArray("games")), guild == null ? 0 : (int) guild.guildId);
            }
        }, answer -> new Object[]{answer});
    }

    @Override
    public void submit() {
        GoddessSignUpData form = view.getSignUpData();
        JSONObject body;
        try {
            // The photos and games lists are sent as JSON arrays, and height and classifyType as
            // numbers, with every other field sent as a string.
            body = new JSONObject().put("uid", form.uid).put("webToken", form.webToken)
                    .put("introduction", form.introduction).put("photos", new JSONArray(form.photos))
                    .put("games", new JSONArray(form.games)).put("classifyType", form.classifyType)
                    .put("zodiacSign", form.zodiacSign).put("bust", form.bust).put("height", form.height)
                    .put("weight", form.weight).put("contact", form.contact).put("wechat", form.wechat);
        } catch (JSONException e) {
            // If building the body throws, nothing is sent, no progress dialog appears and the
            // user is told nothing.
            return;
        }
        // The progress dialog is only shown once the body is built, and the callback dismisses it
        // first, whatever the result.
        view.showProgressDialog();
        ServerRequest.send("goddess.signUp", body, new ShareCallback(view.getActivity()) {
            @Override
            public void onResult(int code, String message, Object... data) {
                view.dismissProgressDialog();
                Activity activity = view.getActivity();
                if (code == 0) {
                    ToastHelper.show(activity, activity.getString(com.rennonix.ga.R.string.goddess_sign_up_done));
                    // On success the activity is finished after the toast, which closes the form.
                    // On failure the form stays open with the server's message.
                    activity.finish();
                } else {
                    ToastHelper.show(activity, message);
                }
            }
        }, answer -> new Object[0]);
    }

    /**
     * A missing array gives an empty list, and each element is read with optString, so a list of n
     * elements always has n entries.
     */
    private static List<String> strings(JSONArray array) {
        List<String> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }
}
