/*
 * Serves two screens with one callback, chosen by the constructor: the download list activity or a
 * group card fragment. onResult checks the card first: the card gets a toast on failure, or the
 * first data item as a group member's info on success, and the method then returns. Otherwise, on
 * success, the first data item replaces the activity's member list and the adapter's refresh
 * rebuilds the shown rows.
 */
package unnamed;

import com.rennonix.ga.client.guild.game.GuildGameMemberDownloadListActivity;
import com.rennonix.ga.model.guild.GuildMemberInfo;

import java.util.List;

/**
 * The downloading members' info arrived: the page lists them; a group card's member arrived: the card shows his part in the group.
 */
public class MemberInfoCallback extends ShareCallback {

    private final GuildGameMemberDownloadListActivity activity;

    /**
     * Stays null under the activity constructor, which is how onResult tells the two uses apart.
     */
    private com.rennonix.ga.client.guild.group.MyGroupCardFragment card;

    public MemberInfoCallback(Object owner, GuildGameMemberDownloadListActivity activity) {
        super(owner);
        this.activity = activity;
    }

    public MemberInfoCallback(Object owner, com.rennonix.ga.client.guild.group.MyGroupCardFragment fragment) {
        super(owner);
        this.activity = null;
        this.card = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(int code, String message, Object... data) {
        if (card != null) {
            if (code != 0) {
                ToastUtil.showToast(card.getActivity(), message);
            } else {
                com.rennonix.ga.client.guild.group.MyGroupCardFragment.updateMemberInfo(card,
                        (com.rennonix.ga.model.guild.GuildGroupMemberInfo) data[0]);
            }
            return;
        }
        if (code != 0) {
            ToastUtil.showToast(activity, message);
            return;
        }
        activity.memberInfos = (List<GuildMemberInfo>) data[0];
        activity.adapter.refresh();
    }
}
