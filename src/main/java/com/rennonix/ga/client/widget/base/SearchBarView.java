/*
 * Builds its children in code: an input that takes the width the button leaves, and a button
 * beside it. The button and the keyboard both call search(), which passes on the text as typed
 * (untrimmed), and only when a listener is set.
 */
package com.rennonix.ga.client.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.rennonix.ga.R;

/**
 * A search field with a search button: the button (or the keyboard's search key) hands the text
 * to the search listener.
 */
public class SearchBarView extends LinearLayout {

    /** Hears a search: the text typed. */
    public interface OnSearchListener {
        void onSearch(String keyword);
    }

    public final EditText searchInput;
    private OnSearchListener listener;

    public SearchBarView(Context context) {
        this(context, null);
    }

    public SearchBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        searchInput = new EditText(context);
        // With fixed ids, the platform can save and restore the typed text when the view is
        // recreated.
        searchInput.setId(R.id.search_bar_input);
        searchInput.setSingleLine(true);
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchInput.setOnEditorActionListener((v, actionId, event) -> {
            // Both the IME search action and a hardware Enter key count, since Enter may arrive
            // with a different action id.
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                // Enter arrives as a down event and then an up event. Searching only on the down
                // event, or when there is no event, runs one search per press.
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                    search();
                }
                // Returning true for both halves of the press keeps the key from reaching the
                // default handling.
                return true;
            }
            return false;
        });
        addView(searchInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        Button button = new Button(context);
        button.setId(R.id.search_bar_button);
        button.setText(R.string.contact_search);
        button.setOnClickListener(v -> search());
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setHint(String hint) {
        searchInput.setHint(hint);
    }

    public void setOnSearchListener(OnSearchListener listener) {
        this.listener = listener;
    }

    private void search() {
        if (listener != null) {
            listener.onSearch(searchInput.getText().toString());
        }
    }
}
