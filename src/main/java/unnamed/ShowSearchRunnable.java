/*
 * Posted to run once the guild search page is laid out: it focuses the search input and asks the
 * input method to show the keyboard for it.
 */
package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.rennonix.ga.client.guild.search.GuildSearchFragment;

/**
 * Once the search page is laid out: the keyboard comes up for its input.
 */
public class ShowSearchRunnable implements Runnable {

    private final GuildSearchFragment fragment;

    public ShowSearchRunnable(GuildSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // By the time this runs, the page may be detached or its view gone; then nothing is done.
        if (fragment.getActivity() == null || fragment.searchInput == null) {
            return;
        }
        // Focus comes first, since the keyboard is requested for the input that holds it.
        fragment.searchInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(fragment.searchInput, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
