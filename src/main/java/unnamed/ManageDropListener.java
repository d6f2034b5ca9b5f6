package unnamed;

import com.mobeta.android.dslv.DragSortListView;
import com.rennonix.ga.client.guild.game.GameManageHomeFragment;

/**
 * A game dropped in another place: the list takes the new order and sends it; a refusal shows the
 * server's message and the list goes back to the guild's order.
 */
public class ManageDropListener implements DragSortListView.DropListener {

    private final GameManageHomeFragment fragment;

    public ManageDropListener(GameManageHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void drop(int from, int to) {
        if (from == to) {
            return;
        }
        fragment.adapter.move(from, to);
        ServiceLocator.getGuildGameService().sortGuildGames(fragment.adapter.getGames(), new ShareCallback(fragment) {
            @Override
            public void onResult(int code, String message, Object... data) {
                if (code != 0) {
                    ToastUtil.showToast(fragment.getActivity(), message);
                    fragment.adapter.setGames(ServiceLocator.getGuildGameService().getMyGuildGameList());
                }
            }
        });
    }
}
