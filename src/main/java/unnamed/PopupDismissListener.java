package unnamed;

import android.widget.PopupWindow;

import com.rennonix.ga.client.guild.info.GuildInfoDetailActivity;

/**
 * The guild info page's copy popup closed: the item it was for loses its highlight.
 */
public class PopupDismissListener implements PopupWindow.OnDismissListener {

    private final GuildInfoDetailActivity activity;

    public PopupDismissListener(GuildInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.viewBgHide(activity.touchedItem);
    }
}
