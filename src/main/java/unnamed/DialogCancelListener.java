/*
 * Closes the fragment's network dialog directly, so networkDialog must be built before this
 * listener can be clicked. Nothing else changes and no download starts.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.client.gamecircles.detail.GameCircleDetailFragment;

/**
 * "Download over the mobile network?" declined: the dialog closes.
 */
public class DialogCancelListener implements View.OnClickListener {

    private final GameCircleDetailFragment fragment;

    public DialogCancelListener(GameCircleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.networkDialog.dismiss();
    }
}
