package unnamed;

import android.view.View;

import com.rennonix.ga.client.happycity.HappyCityFragment;

/**
 * The happy city bar's menu button: the page handles it as a menu tap.
 */
public class MenuClickListener implements View.OnClickListener {

    private final HappyCityFragment fragment;

    public MenuClickListener(HappyCityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onMenuItemClick(0, null, v);
    }
}
