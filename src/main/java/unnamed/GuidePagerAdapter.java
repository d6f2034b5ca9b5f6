/*
 * Feeds a ViewPager with one ImageView for each resource id in the activity's pageImageIds. A page
 * is built when the pager asks for it and removed when the pager drops it. The page view itself is
 * returned as the key object, which is why isViewFromObject compares by identity.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rennonix.ga.client.guidepage.HomePageGuidePageActivity;

/**
 * The home guide's pages: one full-screen picture per entry of the activity's pageImageIds.
 */
public class GuidePagerAdapter extends PagerAdapter {

    private final HomePageGuidePageActivity activity;

    public GuidePagerAdapter(HomePageGuidePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.pageImageIds.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView page = new ImageView(activity);
        // FIT_XY stretches the picture to fill the whole page and ignores its aspect ratio.
        page.setScaleType(ImageView.ScaleType.FIT_XY);
        page.setImageResource(activity.pageImageIds[position]);
        container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem returned as the page's key.
        container.removeView((View) object);
    }
}
