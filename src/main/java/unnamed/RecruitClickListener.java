/*
 * When the detail page's bottom bar is clicked, looks up the fragment of the tab this listener was
 * made with, at that tab's position, and starts a recruit only if it is a RecruitTopicFragment;
 * for any other tab the click does nothing.
 */
package unnamed;

import android.support.design.widget.TabLayout;
import android.view.View;

import com.rennonix.ga.client.gamecircles.detail.GameCircleDetailFragment;
import com.rennonix.ga.client.gamecircles.detail.GameCircleDetailTabBaseFragment;
import com.rennonix.ga.client.gamecircles.detail.recruit.RecruitTopicFragment;

/**
 * The recruit tab's bottom bar: the recruit tab starts a guild recruit.
 */
public class RecruitClickListener implements View.OnClickListener {

    private final GameCircleDetailFragment fragment;
    private final TabLayout.Tab tab;

    public RecruitClickListener(GameCircleDetailFragment fragment, TabLayout.Tab tab) {
        this.fragment = fragment;
        this.tab = tab;
    }

    @Override
    public void onClick(View v) {
        // The tab position is read at click time, not when the listener is made, so the lookup
        // uses the tab's position at that moment.
        GameCircleDetailTabBaseFragment tabFragment = fragment.tabAdapter.getFragment(tab.getPosition());
        if (tabFragment instanceof RecruitTopicFragment) {
            ((RecruitTopicFragment) tabFragment).startRecruit();
        }
    }
}
