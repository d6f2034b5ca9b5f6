package unnamed;

import com.mobeta.android.dslv.DragSortListView;
import com.rennonix.ga.client.guild.group.manager.SortGuildGroupFragment;

/** A group category dropped in another place: the sort page shows the new order (saved on leaving). */
public class ItemDropListener implements DragSortListView.DropListener {

    private final SortGuildGroupFragment fragment;

    public ItemDropListener(SortGuildGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void drop(int from, int to) {
        if (from != to) {
            fragment.adapter.move(from, to);
        }
    }
}
