package unnamed;

import android.view.View;

import com.rennonix.ga.client.gamecircles.detail.GameCircleDetailFragment;

/**
 * "Leave the circle?" answered with leave: the dialog closes and the user leaves the circle.
 */
public class CancelListener implements View.OnClickListener {

    private final GameCircleDetailFragment fragment;

    public CancelListener(GameCircleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.alertDialog.dismiss();
        GameCircleDetailFragment.quitCircle(fragment);
    }
}
