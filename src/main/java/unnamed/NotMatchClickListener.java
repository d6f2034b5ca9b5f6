package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.client.guild.game.GuildGameListNotMatchDialogFragment;

/**
 * The "game not in your guild" dialog: its button opens the game's page (or, without one, the
 * guilds that play it); its text closes the dialog.
 */
public class NotMatchClickListener implements View.OnClickListener {

    private final GuildGameListNotMatchDialogFragment fragment;

    public NotMatchClickListener(GuildGameListNotMatchDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Bundle args = fragment.getArguments();
        if (v.getId() == R.id.action_button) {
            String url = args.getString("GAME_URL");
            if (!TextUtils.isEmpty(url)) {
                IntentRouter.openWebPage(fragment.getActivity(), url);
            } else {
                GuildPages.openSearchByGame(fragment.getActivity(), args.getInt("GAME_ID"), args.getString("GAME_NAME"));
            }
        }
        fragment.dismissAllowingStateLoss();
    }
}
