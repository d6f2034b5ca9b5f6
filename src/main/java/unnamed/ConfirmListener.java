/*
 * A click dismisses the fragment's alertDialog and nothing more, so membership is untouched;
 * alertDialog must already be set when the click arrives.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.client.gamecircles.detail.GameCircleDetailFragment;

/**
 * "Leave the circle?" answered with stay: the dialog closes.
 */
public class ConfirmListener implements View.OnClickListener {

    private final GameCircleDetailFragment fragment;

    public ConfirmListener(GameCircleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.alertDialog.dismiss();
    }
}
