/*
 * Refreshes the me page's score line whenever the server configuration reports a score change, by
 * calling MySelfFragment's static refresh with the held fragment.
 */
package unnamed;

import com.rennonix.ga.service.mutualbiz.IMyScoreConfigEvent;
import com.rennonix.ga.client.user.info.MySelfFragment;

/**
 * The score line changed: the me page shows it.
 */
public class MyScoreListener implements IMyScoreConfigEvent {

    private final MySelfFragment fragment;

    public MyScoreListener(MySelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMyScoreConfigChange() {
        MySelfFragment.refreshMyScoreConfig(fragment);
    }
}
