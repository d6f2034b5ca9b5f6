package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.rennonix.ga.client.guild.search.BaseGuildSearchFragment;

/**
 * The keyboard's search key in a search input: the guild search searches the text typed.
 */
public class SearchEditorActionListener implements TextView.OnEditorActionListener {

    private final Object host;

    public SearchEditorActionListener(BaseGuildSearchFragment fragment) {
        this.host = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean search = actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN);
        if (!search) {
            return false;
        }
        if (host instanceof BaseGuildSearchFragment) {
            BaseGuildSearchFragment fragment = (BaseGuildSearchFragment) host;
            fragment.search(fragment.getInputText());
        }
        return true;
    }
}
