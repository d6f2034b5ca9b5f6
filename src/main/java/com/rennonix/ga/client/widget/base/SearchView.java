/*
 * Exposes one EditText under two public names, so text set through either field is the text that
 * gets searched. The listener gets the text with surrounding whitespace trimmed, and nothing
 * happens when no listener is set.
 */
package com.rennonix.ga.client.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennonix.ga.R;

/**
 * A search bar: a one-line input and a search button; the button, or the keyboard's search key,
 * hands the typed keyword (trimmed) to the search listener.
 */
public class SearchView extends LinearLayout {

    /** Told of a search the user started. */
    public interface OnSearchListener {
        void onSearch(String keyword);
    }

    public final EditText editText;
    /** The same input as editText. */
    public final EditText inputView;
    private final TextView searchButton;
    private OnSearchListener listener;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        editText = new EditText(context);
        inputView = editText;
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.setOnEditorActionListener((v, actionId, event) -> {
            // Any editor action starts a search, whatever its id. Only key events other than
            // ACTION_DOWN are skipped, so a hardware Enter searches once per press.
            if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                search();
            }
            // Returning true for every action skips the keyboard's default handling, such as
            // moving focus.
            return true;
        });
        // A width of 0 with a weight of 1 makes the input take the width the button leaves.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        searchButton = new TextView(context);
        searchButton.setText(R.string.search);
        searchButton.setOnClickListener(v -> search());
        addView(searchButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void setOnSearchListener(OnSearchListener listener) {
        this.listener = listener;
    }

    private void search() {
        if (listener != null) {
            listener.onSearch(editText.getText().toString().trim());
        }
    }
}
