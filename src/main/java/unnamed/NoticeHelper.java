/*
 * Rotates the tribe page's notice line through the service's cached announcements. start posts a
 * main-thread runnable that shows the next title and re-posts itself every INTERVAL_MS until stop
 * removes it. refresh requests page 0 of tribe announcements and restarts from the first entry on
 * any result, success or not. showNext reads the list from the service on each call, so a
 * refreshed list is picked up on the next tick.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.model.guild.GuildAnnDetail;

import java.util.List;

/**
 * The tribe page's notice line: the newest announcements, one after another every few seconds
 * while started; refresh reads the first page again.
 */
public class NoticeHelper {

    static final long INTERVAL_MS = 3000;

    public Context context;
    /**
     * Guards start so that a second call cannot post a second runnable, which would make the
     * titles change twice as often.
     */
    public boolean active;
    private final TextView noticeText;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int index;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            showNext();
            handler.postDelayed(this, INTERVAL_MS);
        }
    };

    public NoticeHelper(Context context, View root) {
        this.context = context;
        this.noticeText = (TextView) root.findViewById(R.id.tribe_notice_text);
    }

    public void refresh() {
        ServiceLocator.getService(GuildAnnService.class).requestGuildTribeAnn(0, new ShareCallback(null) {
            @Override
            public void onResult(int code, String message, Object... data) {
                index = 0;
                showNext();
            }
        });
    }

    /** Shows the next announcement's title (the first after the last). */
    void showNext() {
        List<GuildAnnDetail> list = ServiceLocator.getService(GuildAnnService.class).getGuildAnnDetail();
        if (list.isEmpty()) {
            noticeText.setText(R.string.tribe_no_notice);
            return;
        }
        // The index wraps before use, so a list that shrank since the last tick still gives a
        // valid position; with size 3 and index 3, entry 0 shows.
        index = index % list.size();
        noticeText.setText(list.get(index).getTitle());
        index++;
    }

    public void start() {
        if (!active) {
            active = true;
            handler.postDelayed(next, INTERVAL_MS);
        }
    }

    public void stop() {
        active = false;
        handler.removeCallbacks(next);
    }
}
