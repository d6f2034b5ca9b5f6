package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.rennonix.ga.client.guild.game.GameManageAddFragment;
import com.rennonix.ga.client.guild.search.BaseGuildSearchFragment;

/**
 * Typing in a search input: the guild search shows its game header again once the input is
 * emptied; the add-games page shows its clear button while there is text and lists the hot games
 * again once it is emptied.
 */
public class SearchTextWatcher implements TextWatcher {

    private final Object host;

    public SearchTextWatcher(BaseGuildSearchFragment fragment) {
        this.host = fragment;
    }

    public SearchTextWatcher(GameManageAddFragment fragment) {
        this.host = fragment;
    }

    public SearchTextWatcher(com.rennonix.ga.client.goddess.dialog.GameChosenDialogFragment dialog) {
        this.host = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean empty = s.toString().trim().isEmpty();
        if (host instanceof BaseGuildSearchFragment) {
            BaseGuildSearchFragment fragment = (BaseGuildSearchFragment) host;
            if (empty && fragment.rootView != null && fragment.rootView.findViewById(com.rennonix.ga.R.id.headercontainer) != null
                    && ((android.view.ViewGroup) fragment.rootView.findViewById(com.rennonix.ga.R.id.headercontainer)).getChildCount() > 0) {
                fragment.setHeaderVisible(true);
            }
        } else if (host instanceof com.rennonix.ga.client.goddess.dialog.GameChosenDialogFragment) {
            // the game chooser shows the games whose name holds the text
            com.rennonix.ga.client.goddess.dialog.GameChosenDialogFragment.getAdapter(
                    (com.rennonix.ga.client.goddess.dialog.GameChosenDialogFragment) host).setFilter(s.toString());
        } else if (host instanceof GameManageAddFragment) {
            GameManageAddFragment fragment = (GameManageAddFragment) host;
            fragment.searchClearView.setVisibility(empty ? View.GONE : View.VISIBLE);
            if (empty && before(fragment)) {
                GameManageAddFragment.searchGame2(fragment, "");
            }
        }
    }

    /** The page's view exists (the watcher can fire while the text is first set). */
    private static boolean before(GameManageAddFragment fragment) {
        return fragment.gameAdapter != null;
    }
}
