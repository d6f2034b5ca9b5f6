package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.home.game.recommand.GameHandlerButton;
import com.rennonix.ga.model.game.TopGame;

import android.support.v4.app.FragmentActivity;

/** A row of the top list: binds a game's icon, name and button. */
public abstract class BaseGameViewHolder extends RecyclerView.ViewHolder {

    protected BaseGameViewHolder(View itemView) {
        super(itemView);
    }

    /** Shows the game in a cell that holds game_icon, game_name and download_button; gives its button. */
    static GameHandlerButton bindCell(View cell, TopGame game, int position, FragmentActivity activity) {
        ServiceLocator.get(GameIconLoader.class).loadGameIcon(activity, game.gameIcon, (ImageView) cell.findViewById(R.id.game_icon));
        ((TextView) cell.findViewById(R.id.game_name)).setText(game.gameName);
        GameHandlerButton button = (GameHandlerButton) cell.findViewById(R.id.download_button);
        GameItemModel item = new GameItemModel(game);
        item.position = position;
        button.bindGameItem(item, activity);
        return button;
    }
}
