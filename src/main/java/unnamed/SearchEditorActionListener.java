/*
 * Handles the keyboard's action key for one of two search pages, stored untyped and told apart by
 * instanceof on each action. The guild search page runs its own search on its input text; the
 * add-games page searches games by its input, trimmed.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.rennonix.ga.client.guild.game.GameManageAddFragment;
import com.rennonix.ga.client.guild.search.BaseGuildSearchFragment;

/**
 * The keyboard's search key in a search input: the guild search searches the text typed; the
 * add-games page searches games by it.
 */
public class SearchEditorActionListener implements TextView.OnEditorActionListener {

    private final Object host;

    public SearchEditorActionListener(BaseGuildSearchFragment fragment) {
        this.host = fragment;
    }

    public SearchEditorActionListener(GameManageAddFragment fragment) {
        this.host = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Search, Done, or an Enter key going down all count; the up half of an Enter press and
        // any other action are returned unconsumed.
        boolean search = actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN);
        if (!search) {
            return false;
        }
        if (host instanceof BaseGuildSearchFragment) {
            BaseGuildSearchFragment fragment = (BaseGuildSearchFragment) host;
            fragment.search(fragment.getInputText());
        } else if (host instanceof GameManageAddFragment) {
            GameManageAddFragment fragment = (GameManageAddFragment) host;
            GameManageAddFragment.searchGame2(fragment, fragment.searchEditText.getText().toString().trim());
        }
        // True is returned for either host once the action counts as a search, so the input treats
        // it as consumed.
        return true;
    }
}
