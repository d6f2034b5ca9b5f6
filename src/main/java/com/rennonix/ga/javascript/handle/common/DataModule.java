/*
 * Registers the page API's "data" module. Its setShareData action parses the page's JSON into
 * shareModel, ignores the callback and returns an empty string.
 */
package com.rennonix.ga.javascript.handle.common;

import android.app.Activity;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ShareContent;

/**
 * The page API's "data" module: the page sets what a share of it carries
 * (setShareData {"title", "text", "url", "imageUrl"}).
 */
public class DataModule extends BaseModule implements IApiModule {

    public ShareContent shareModel;

    public DataModule(Activity activity, WebView webView) {
        super(activity, webView);
        methodMap.put("setShareData", (json, callback) -> {
            JSONObject data;
            try {
                // A null payload becomes an empty object, so every field reads as the empty string
                // that optString gives for a missing key.
                data = json == null ? new JSONObject() : new JSONObject(json);
            } catch (JSONException e) {
                // Malformed JSON leaves the previous shareModel in place.
                return "";
            }
            shareModel = new ShareContent(data.optString("title"), data.optString("text"), data.optString("url"),
                    data.optString("imageUrl"), data.optString("url"));
            return "";
        });
    }

    @Override
    public String moduleName() {
        return "data";
    }
}
