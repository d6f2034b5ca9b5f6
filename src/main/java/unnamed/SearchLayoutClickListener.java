package unnamed;

import android.view.View;

import com.rennonix.ga.client.guild.game.GameManageAddFragment;

/**
 * The add-games page's search row: puts the cursor in its input and brings the keyboard up.
 */
public class SearchLayoutClickListener implements View.OnClickListener {

    private final GameManageAddFragment fragment;

    public SearchLayoutClickListener(GameManageAddFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.searchEditText.requestFocus();
        ToastHelper.showSoftInput(fragment.getActivity(), fragment.searchEditText);
    }
}
