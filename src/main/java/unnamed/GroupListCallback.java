package unnamed;

import android.widget.ExpandableListView;

import com.rennonix.ga.client.guild.member.AbsGuildGroupList;
import com.rennonix.ga.model.guild.GuildGameGroupCategory;

import java.util.List;

/**
 * The guild's groups by category arrived: the list shows them, every category open; a failure is
 * shown and the list keeps what it shows.
 */
public class GroupListCallback extends ShareCallback {

    private final AbsGuildGroupList list;

    public GroupListCallback(Object owner, AbsGuildGroupList list) {
        super(owner);
        this.list = list;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(int code, String message, Object... data) {
        if (list.getActivity() == null) {
            return;
        }
        if (code != 0) {
            ToastUtil.showToast(list.getActivity(), message);
            return;
        }
        AbsGuildGroupList.getGroupAdapter(list).setCategories((List<GuildGameGroupCategory>) data[0]);
        ExpandableListView view = AbsGuildGroupList.getGroupListView(list);
        for (int i = 0; i < AbsGuildGroupList.getGroupAdapter(list).getGroupCount(); i++) {
            view.expandGroup(i);
        }
    }
}
