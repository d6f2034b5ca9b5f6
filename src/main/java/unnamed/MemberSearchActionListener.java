package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.rennonix.ga.client.guild.game.GuildGameMemberDownloadListActivity;

/**
 * The keyboard's search key on the members' downloads page: filters by the name and puts the
 * keyboard away.
 */
public class MemberSearchActionListener implements TextView.OnEditorActionListener {

    private final GuildGameMemberDownloadListActivity activity;

    public MemberSearchActionListener(GuildGameMemberDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        activity.adapter.setFilter(v.getText().toString());
        ToastUtil.hideKeyboard(activity, activity.searchInput);
        return true;
    }
}
