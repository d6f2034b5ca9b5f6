package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.rennonix.ga.client.contact.ContactFragment;
import com.rennonix.ga.client.gamecircles.TopGameFragment;
import com.rennonix.ga.client.guild.giftpackage.GameGiftPackageApplyActivity;
import com.rennonix.ga.client.guild.giftpackage.GiftPackageDetailActivity;
import com.rennonix.ga.model.giftpkg.GuildGiftPackage;
import com.rennonix.ga.model.game.TopGame;

/**
 * A row of a list. The friends list: the app's own contacts are counted, and the contact's page
 * opens (headers and footers are no contacts and do nothing here). The top game list: a tap on a
 * ranked game starts its download (the row then shows its progress). A game's packages to apply
 * for: the package's detail opens.
 */
public class ItemClickListener implements AdapterView.OnItemClickListener {

    private final Object host;

    public ItemClickListener(ContactFragment fragment) {
        this.host = fragment;
    }

    public ItemClickListener(TopGameFragment fragment) {
        this.host = fragment;
    }

    public ItemClickListener(GameGiftPackageApplyActivity activity) {
        this.host = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (host instanceof ContactFragment && item instanceof ContactItem) {
            ContactFragment fragment = (ContactFragment) host;
            String account = ((ContactItem) item).account;
            ContactFragment.openSpecialContact(fragment, account);
            IntentRouter.toUserDetail(fragment.getActivity(), account);
        } else if (host instanceof TopGameFragment && item instanceof TopGame) {
            int gameId = ((TopGame) item).gameId;
            ActionTracker.track(TopGameFragment.getTagName((TopGameFragment) host), "top_game_click", String.valueOf(gameId));
            ServiceLocator.getGameService().downloadGame(gameId, 2, null);
        } else if (host instanceof GameGiftPackageApplyActivity && item instanceof GuildGiftPackage) {
            GameGiftPackageApplyActivity activity = (GameGiftPackageApplyActivity) host;
            activity.startActivity(new android.content.Intent(activity, GiftPackageDetailActivity.class)
                    .putExtra("gift_package_id", ((GuildGiftPackage) item).giftPackageId));
        }
    }
}
