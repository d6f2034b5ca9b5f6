/*
 * Inflates a search layout into a horizontal row and sends both the button tap and the keyboard's
 * search or Enter key to one private search step. That step hands the trimmed input text to the
 * listener set last; with no listener set, a search does nothing.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.rennonix.ga.R;

/**
 * A search input with its search button: the button, or the keyboard's search key, tells the
 * listener the text typed (trimmed).
 */
public class SearchBar extends LinearLayout {

    /** Told the text to search for. */
    public interface OnSearchListener {
        void onSearch(String keyword);
    }

    private final EditText input;
    private OnSearchListener listener;

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.search_bar, this);
        input = (EditText) findViewById(R.id.search_bar_input);
        findViewById(R.id.search_bar_button).setOnClickListener(v -> search());
        input.setOnEditorActionListener((v, actionId, event) -> {
            // A search is recognised from the keyboard's action id, or from a hardware Enter key
            // event; the event is null when the keyboard sends only an action id.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                // Enter arrives as a down event and then an up event; searching only on down, or
                // when there is no event, keeps one press from searching twice, while returning
                // true consumes both halves.
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    search();
                }
                return true;
            }
            return false;
        });
    }

    public void setHint(CharSequence hint) {
        input.setHint(hint);
    }

    public void setOnSearchListener(OnSearchListener listener) {
        this.listener = listener;
    }

    public EditText getInput() {
        return input;
    }

    private void search() {
        if (listener != null) {
            // Trimming means "  abc " reaches the listener as "abc", and blank input reaches it as
            // the empty string.
            listener.onSearch(input.getText().toString().trim());
        }
    }

    public EditText getEditText() {
        return input;
    }

    public void setInputType(int type) {
        input.setInputType(type);
    }
}
