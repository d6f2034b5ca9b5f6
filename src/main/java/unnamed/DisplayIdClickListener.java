/*
 * Copies the room's display id, turned into text with String.valueOf, to the system clipboard as
 * plain text labelled "displayId". It then toasts the copied-string resource filled with that same
 * id. The id is read at tap time, so it follows the current channelInfo.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.rennonix.ga.client.channel.ChannelChattingFragment;

/**
 * A tap on the room's display id copies it.
 */
public class DisplayIdClickListener implements View.OnClickListener {

    private final ChannelChattingFragment fragment;

    public DisplayIdClickListener(ChannelChattingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String id = String.valueOf(fragment.channelInfo.displayId);
        ClipboardManager clipboard = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("displayId", id));
        ToastUtil.showToast(v.getContext(), fragment.getString(com.rennonix.ga.R.string.channel_display_id_copied, id));
    }
}
