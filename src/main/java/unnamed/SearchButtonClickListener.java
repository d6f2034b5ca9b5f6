/*
 * Runs the guild search page's search with whatever its input holds, each time the view it is set
 * on is tapped.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.client.guild.search.BaseGuildSearchFragment;

/**
 * The guild search's search button: searches the text typed.
 */
public class SearchButtonClickListener implements View.OnClickListener {

    private final BaseGuildSearchFragment fragment;

    public SearchButtonClickListener(BaseGuildSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.search(fragment.getInputText());
    }
}
