package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.rennonix.ga.client.contact.ContactFragment;
import com.rennonix.ga.client.gamecircles.TopGameFragment;
import com.rennonix.ga.model.game.TopGame;

/**
 * A row of the friends list: the app's own contacts are counted, and the contact's page opens.
 * Headers and footers are no contacts and do nothing here. On the top game list: a tap on a
 * ranked game starts its download (the row then shows its progress).
 */
public class ItemClickListener implements AdapterView.OnItemClickListener {

    private final ContactFragment fragment;
    private TopGameFragment topGameFragment;

    public ItemClickListener(ContactFragment fragment) {
        this.fragment = fragment;
    }

    public ItemClickListener(TopGameFragment fragment) {
        this.fragment = null;
        this.topGameFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (topGameFragment != null) {
            if (item instanceof TopGame) {
                int gameId = ((TopGame) item).gameId;
                ActionTracker.track(TopGameFragment.getTagName(topGameFragment), "top_game_click", String.valueOf(gameId));
                ServiceLocator.getGameService().downloadGame(gameId, 2, null);
            }
            return;
        }
        if (!(item instanceof ContactItem)) {
            return;
        }
        String account = ((ContactItem) item).account;
        ContactFragment.openSpecialContact(fragment, account);
        IntentRouter.toUserDetail(fragment.getActivity(), account);
    }
}
