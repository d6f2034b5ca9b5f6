/*
 * Binds the top list's first row by keeping the three games in fields and handing each, with its
 * own cell view and position 0, 1 or 2, to the base class's bindCell. Each GameHandlerButton that
 * bindCell returns is kept in the matching button field.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.client.home.game.recommand.GameHandlerButton;
import com.rennonix.ga.model.game.TopGame;

/** The top list's first row: its three best games side by side. */
public class TopGameRowViewHolder extends BaseGameViewHolder {
    /**
     * These hold the games from the latest bind call and stay null until bind first runs.
     */
    public TopGame game1;
    public TopGame game2;
    public TopGame game3;
    public GameHandlerButton button1;
    public GameHandlerButton button2;
    public GameHandlerButton button3;

    public TopGameRowViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(TopGame first, TopGame second, TopGame third, FragmentActivity activity) {
        game1 = first;
        game2 = second;
        game3 = third;
        // The index given is the game's zero-based place in the whole list, so the three cells get
        // 0, 1 and 2.
        button1 = bindCell(itemView.findViewById(R.id.top_game_1), first, 0, activity);
        button2 = bindCell(itemView.findViewById(R.id.top_game_2), second, 1, activity);
        button3 = bindCell(itemView.findViewById(R.id.top_game_3), third, 2, activity);
    }
}
