/*
 * Opens a game's apply page when a hall row is tapped. The row's own item decides what happens,
 * and the game's id and name travel to the next screen as intent extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.rennonix.ga.client.guild.giftpackage.GameGiftPackageApplyActivity;
import com.rennonix.ga.client.guild.giftpackage.GiftPackageApplyHallActivity;

/** A game of the apply hall: its packages to apply for (the header row does nothing). */
public class HallItemClickListener implements AdapterView.OnItemClickListener {

    private final GiftPackageApplyHallActivity activity;

    public HallItemClickListener(GiftPackageApplyHallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // The parent resolves the position to an item, so rows whose item isn't a game, such as
        // the header row, fall through and do nothing.
        if (item instanceof GiftPackageOverview) {
            GiftPackageOverview game = (GiftPackageOverview) item;
            // The extra keys "gameId" and "gameName" are the contract with the apply page, so they
            // must change on both sides together.
            activity.startActivity(new Intent(activity, GameGiftPackageApplyActivity.class)
                    .putExtra("gameId", game.gameId).putExtra("gameName", game.gameName));
        }
    }
}
