package unnamed;

import com.rennonix.ga.client.home.game.recommand.GameHandlerButton;
import com.rennonix.ga.client.widget.summer.ProgressButton;

/**
 * A tap on a game's download button: a game not downloading (or whose download stopped) is
 * downloaded after the network check; one downloading or installed is left as it is.
 */
public class HandlerButtonClickListener implements ProgressButton.OnProgressButtonClickListener {

    private final GameHandlerButton button;
    private final GameItemModel item;

    public HandlerButtonClickListener(GameHandlerButton button, GameItemModel item) {
        this.button = button;
        this.item = item;
    }

    @Override
    public void onProgressButtonClick(int status) {
        if (status == ButtonStatus.NORMAL.value || status == ButtonStatus.FAIL.value) {
            GameHandlerButton.checkNetworkAndDownload(button, item.gameId, true);
        }
    }
}
