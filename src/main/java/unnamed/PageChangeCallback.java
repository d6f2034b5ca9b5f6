package unnamed;

import android.support.v4.view.ViewPager;

/**
 * A tab strip that follows its ViewPager's page changes.
 */
public interface PageChangeCallback extends ViewPager.OnPageChangeListener {
}
