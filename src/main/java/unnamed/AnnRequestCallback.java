package unnamed;

import com.rennonix.ga.client.guild.GuildRevisionNoticeFragment;
import com.rennonix.ga.model.guild.GuildAnnDetail;

import java.util.List;

/**
 * A page of announcements arrived: the first page replaces the list, a later one adds to it; a
 * refusal shows the server's message.
 */
public class AnnRequestCallback extends ShareCallback {

    private final GuildRevisionNoticeFragment fragment;

    public AnnRequestCallback(Object owner, GuildRevisionNoticeFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(int code, String message, Object... data) {
        if (code != 0) {
            ToastUtil.showToast(fragment.getActivity(), message);
            return;
        }
        fragment.adapter.setAnnDetails(ServiceLocator.getService(GuildAnnService.class).getGuildAnnDetail());
        fragment.adapter.notifyDataSetChanged();
    }
}
