/*
 * Handles the recommend dialog's buttons. The join button sends the adapter's picked circle ids to
 * the game circle service, and every click closes the dialog.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.client.user.gamecircles.RecommendDialogFragment;

import java.util.List;

/**
 * The recommend dialog's buttons: close drops the offer, join joins the picked circles and closes.
 */
public class RecommendClickListener implements View.OnClickListener {

    private final RecommendDialogFragment dialog;

    public RecommendClickListener(RecommendDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_join) {
            List<Integer> ids = dialog.adapter.getPickedIds();
            // With no circles picked, no join request is sent, but the dialog still closes.
            if (!ids.isEmpty()) {
                ServiceLocator.getGameCircleService().joinCircle(ids, null);
            }
        }
        // dismissAllowingStateLoss lets the close go through even after the activity has saved its
        // state.
        dialog.dismissAllowingStateLoss();
    }
}
