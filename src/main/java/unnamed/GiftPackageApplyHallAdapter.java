package unnamed;

import android.content.Context;

import com.rennonix.ga.R;

/** The apply hall's games: each one's name and how many packages the guild may apply for. */
public class GiftPackageApplyHallAdapter extends GiftRowAdapter<GiftPackageOverview> {

    public GiftPackageApplyHallAdapter(Context context) {
        super(context);
    }

    @Override
    protected String name(GiftPackageOverview game) {
        return game.gameName;
    }

    @Override
    protected String line(GiftPackageOverview game) {
        return context.getString(R.string.gift_apply_hall_game_count, game.count);
    }
}
