package unnamed;

import android.app.Activity;

import com.rennonix.ga.javascript.handle.common.DataModule;
import com.rennonix.ga.javascript.handle.common.IApiModule;

/**
 * Shares what a web page set as its share data (its data module's model); title and text, when
 * given, stand in for the model's own.
 */
public final class ShareHelper {

    private ShareHelper() {
    }

    public static void share(Activity activity, IApiModule module, String title, String text) {
        if (!(module instanceof DataModule) || ((DataModule) module).shareModel == null) {
            return;
        }
        ShareContent model = ((DataModule) module).shareModel;
        new TopicShareHelper(activity, title.isEmpty() ? model.title : title,
                text.isEmpty() ? model.text + (model.url == null ? "" : " " + model.url) : text).share();
    }
}
