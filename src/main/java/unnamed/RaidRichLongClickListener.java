package unnamed;

import android.view.View;

import com.rennonix.ga.client.user.info.MySelfFragment;

/**
 * A long press on the raid-riches row asks the server for the list again.
 */
public class RaidRichLongClickListener implements View.OnLongClickListener {

    private final MySelfFragment fragment;

    public RaidRichLongClickListener(MySelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        ServiceLocator.getMutualBizManager().refresh();
        return true;
    }
}
