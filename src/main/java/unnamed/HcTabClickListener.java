package unnamed;

import android.view.View;

/**
 * Tap on a happy city tab: selects it.
 */
public class HcTabClickListener implements View.OnClickListener {

    private final HcTab tab;

    public HcTabClickListener(HcTab tab) {
        this.tab = tab;
    }

    @Override
    public void onClick(View v) {
        tab.select();
    }
}
