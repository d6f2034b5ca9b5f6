package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextSwitcher;

import com.rennonix.ga.client.chatting.av.room.TeamVoiceStatusBarFragment;

/**
 * The team voice bar's main-thread handler: a message with the fragment's message code switches
 * the title to the message's text. It also runs the bar's hide and refresh tasks.
 */
public class StatusBarHandler extends Handler {

    private final TextSwitcher titleSwitcher;

    public StatusBarHandler(TextSwitcher titleSwitcher) {
        super(Looper.getMainLooper());
        this.titleSwitcher = titleSwitcher;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == TeamVoiceStatusBarFragment.getMessageWhat() && msg.obj instanceof CharSequence) {
            titleSwitcher.setText((CharSequence) msg.obj);
        }
    }
}
