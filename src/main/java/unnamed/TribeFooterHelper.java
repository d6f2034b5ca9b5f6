package unnamed;

import android.app.Activity;
import android.view.View;

import com.rennonix.ga.R;

/**
 * The tribe page's footer: a tap looks for more guilds by name or id.
 */
public class TribeFooterHelper {

    public TribeFooterHelper(View root, final Activity activity) {
        root.findViewById(R.id.tribe_footer_search).setOnClickListener(v -> GuildPages.openSearch(activity, 2));
    }
}
