package unnamed;

import android.view.View;

import com.rennonix.ga.client.widget.base.pulltorefresh.HeaderLayout;

/**
 * The lottery header's "rules" link: opens the lottery activity's rules page.
 */
public class RuleClickListener implements View.OnClickListener {

    private final HeaderLayout header;

    public RuleClickListener(HeaderLayout header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        IntentRouter.toLotteryRule(header.getContext());
    }
}
