/*
 * Copies the text given at construction to the system clipboard under the label "guild", confirms
 * with a toast, and then dismisses the activity's popup.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.info.GuildInfoDetailActivity;

/**
 * "Copy" in the guild info page's popup: copies the item's text and closes the popup.
 */
public class PopupItemClickListener implements View.OnClickListener {

    private final GuildInfoDetailActivity activity;
    private final String message;

    public PopupItemClickListener(GuildInfoDetailActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // With no clipboard service, nothing is copied and no toast shows, but the popup is still
        // closed below.
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("guild", message));
            ToastUtil.showToastRes(activity, R.string.guild_info_copied);
        }
        // The activity's popup field may be null, in which case there is nothing to dismiss.
        if (activity.popupWindow != null) {
            activity.popupWindow.dismiss();
        }
    }
}
