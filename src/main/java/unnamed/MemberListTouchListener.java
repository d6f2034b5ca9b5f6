package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.rennonix.ga.client.guild.game.GuildGameMemberDownloadListActivity;

/**
 * Touching the members' list puts the keyboard away (the touch still scrolls or taps).
 */
public class MemberListTouchListener implements View.OnTouchListener {

    private final GuildGameMemberDownloadListActivity activity;

    public MemberListTouchListener(GuildGameMemberDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ToastUtil.hideKeyboard(activity, activity.searchInput);
        }
        return false;
    }
}
