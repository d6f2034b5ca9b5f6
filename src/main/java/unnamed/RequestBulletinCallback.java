package unnamed;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.broadcast.GuildBroadcastListFragment;

import java.util.List;

/**
 * The broadcasts arrived: the loading toast closes and the list shows them (an empty list says
 * there are none); a refusal shows the server's message.
 */
public class RequestBulletinCallback extends ShareCallback {

    private final GuildBroadcastListFragment fragment;

    public RequestBulletinCallback(Object owner, GuildBroadcastListFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(int code, String message, Object... data) {
        ToastUtil.dismissProgress();
        if (code != 0) {
            ToastUtil.showToast(fragment.getActivity(), message);
            return;
        }
        List<BulletinService.BulletinInfo> list = (List<BulletinService.BulletinInfo>) data[0];
        fragment.adapter.setBulletins(list);
        if (list.isEmpty()) {
            ToastUtil.showToastRes(fragment.getActivity(), R.string.guild_broadcast_no_content);
        }
    }
}
