package unnamed;

import android.view.View;

import com.rennonix.ga.client.gamecircles.NewGameActivity;

/**
 * The buttons of "joined, open the circle?": the positive one opens the circle, either one closes
 * the dialog.
 */
public class GoToCircleDialogListener implements View.OnClickListener {

    private final NewGameActivity activity;
    private final int circleId;

    public GoToCircleDialogListener(NewGameActivity activity, int circleId) {
        this.activity = activity;
        this.circleId = circleId;
    }

    @Override
    public void onClick(View v) {
        if (activity.goToCircleDialog != null) {
            activity.goToCircleDialog.dismiss();
        }
        if (v.getId() == android.R.id.button1) {
            activity.goToCircle(circleId);
        }
    }
}
