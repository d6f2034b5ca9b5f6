/*
 * Connects the message rows to the chatting fragment. A sender tap builds a MicUser from the
 * message's uid, account and nickname and hands it to showMemberInfoOf. A long press opens
 * ChannelTextOperateFragment, whose action puts the text on the clipboard and toasts.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.rennonix.ga.client.channel.ChannelChattingFragment;
import com.rennonix.ga.client.channel.ChannelTextOperateFragment;

/**
 * A message's sender opens his card; a long press on a message offers to copy its text.
 */
public class MessageAdapterListener implements MessageAdapter.Listener {

    private final ChannelChattingFragment fragment;

    public MessageAdapterListener(ChannelChattingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSenderClick(ChannelMessage message) {
        ChannelChattingFragment.showMemberInfoOf(fragment, 0, new MicUser(message.uid, message.account, message.nickname));
    }

    @Override
    public void onMessageLongClick(final ChannelMessage message) {
        final Context context = ChannelChattingFragment.getContextOf(fragment);
        // The context is captured before the dialog opens because the copy action only runs later,
        // when the user picks it.
        ChannelTextOperateFragment.newInstance(context, () -> {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("message", message.text));
            ToastUtil.showToast(context, context.getString(com.rennonix.ga.R.string.channel_text_copied));
        }).show(fragment.getFragmentManager(), "text_operate");
    }
}
