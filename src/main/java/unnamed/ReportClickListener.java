package unnamed;

import android.view.View;

/** The "report" row of a dialog: a click reports the item. */
public abstract class ReportClickListener implements View.OnClickListener {

    public abstract void onReportClick();

    @Override
    public void onClick(View v) {
        onReportClick();
    }
}
