/*
 * Builds a horizontal search bar in code with no layout file: a single-line EditText that takes
 * the spare width beside a Button. The button and the keyboard's search action both run search(),
 * which trims the text and hands it to the one listener set by setOnSearchListener; with no
 * listener set, a search does nothing.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The music search bar: an input and a search button (the keyboard's search key too); a search
 * goes to the listener with the typed key.
 */
public class MusicSearchView extends LinearLayout {

    /** A search with its key. */
    public interface OnSearchListener {
        void onSearch(String key);
    }

    private final EditText editText;
    private OnSearchListener listener;

    public MusicSearchView(Context context) {
        this(context, null);
    }

    public MusicSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        Button button = new Button(context);
        button.setText(com.rennonix.ga.R.string.channel_music_search);
        // Width 0 with weight 1 lets the input fill whatever the wrapped button leaves.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        button.setOnClickListener(v -> search());
        editText.setOnEditorActionListener((v, actionId, event) -> {
            // Some keyboards send the search action id and others a raw Enter key event; both
            // count as a search.
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                // A hardware Enter arrives as a down and an up event, so searching only on down
                // (or on the null event of an action) keeps one press from searching twice, while
                // returning true for both consumes the key.
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    search();
                }
                return true;
            }
            return false;
        });
    }

    private void search() {
        if (listener != null) {
            // Trimming means a key of only spaces reaches the listener as an empty string.
            listener.onSearch(editText.getText().toString().trim());
        }
    }

    public EditText getEditText() {
        return editText;
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void setOnSearchListener(OnSearchListener listener) {
        this.listener = listener;
    }
}
