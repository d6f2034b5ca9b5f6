package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.rennonix.ga.client.guild.game.GuildGameMemberDownloadListActivity;

/**
 * Typing a name on the members' downloads page: the list shows the members whose nickname holds it.
 */
public class MemberSearchWatcher implements TextWatcher {

    private final GuildGameMemberDownloadListActivity activity;

    public MemberSearchWatcher(GuildGameMemberDownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.adapter.setFilter(s.toString());
    }
}
