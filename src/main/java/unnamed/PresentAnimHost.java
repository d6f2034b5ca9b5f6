package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.rennonix.ga.R;

/**
 * The layer of the channel screen that present animations play on: refresh clears what a
 * finished animation left (the gift name line hides).
 */
public class PresentAnimHost {

    private final ViewGroup root;

    public PresentAnimHost(ViewGroup root) {
        this.root = root;
    }

    public void refresh() {
        View name = root.findViewById(R.id.channel_gift_name);
        if (name != null) {
            name.setVisibility(View.GONE);
        }
    }
}
