/*
 * Binds to a home-screen ViewPager and registers itself as that pager's page-change listener. It
 * keeps five tab text views, the title text and several services in step with the selected page.
 * Scroll and selection events are recorded here and then passed on to an optional outer listener.
 * setCurrentItem is the programmatic entry: it refreshes a reselected fragment, switches the HC
 * plugin state on entering or leaving page 3, then jumps the pager without animation. setTabView
 * must run before any page is selected, because onPageSelected dereferences the tab views and uses
 * the context stored there. Only currentPage is added to the base View's saved state.
 */
package com.rennonix.ga.client.home;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.base.util.Log;
import com.rennonix.ga.client.guild.GuildEmptyMainFragment;
import com.rennonix.ga.client.home.game.HomeGameTabFragment;
import com.rennonix.ga.client.message.MessageMainFragment;

import unnamed.HomePageIndicatorClickListener;
import unnamed.TitleTextChangeListener;
import unnamed.SavedState;
import unnamed.HomePageAdapter;
import unnamed.RefreshableFragment;
import unnamed.PageChangeCallback;
import unnamed.ServiceLocator;
import unnamed.GameCircleService;
import unnamed.GuildService;
import unnamed.HcPluginService;
import unnamed.PageTracker;
import unnamed.ClickReporter;

public class HomePageIndicator extends View implements PageChangeCallback {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private ViewPager viewPager;

    private ViewPager.OnPageChangeListener onPageChangeListener;

    private float indicatorWidth;
    private float indicatorPathLength;
    private float positionOffset;

    private int currentPage;
    private int scrollState;
    private int fadeLength;

    private TextView messageTabView;
    private TextView guildTabView;
    private TextView discoveryTabView;
    private TextView hcTabView;
    private TextView meTabView;

    public HomePageAdapter adapter;
    private Context context;

    public HomePageIndicator(Context context) {
        this(context, null);
    }

    public HomePageIndicator(Context context, AttributeSet attrs) {
        // The two-argument constructor passes the indicator style attribute as the default, so
        // instances inflated from XML pick up the themed defaults.
        this(context, attrs, R.attr.viewPagerIndicatorStyle);
    }

    public HomePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public void setIndicatorWidth(float indicatorWidth) {
        this.indicatorWidth = indicatorWidth;
    }

    public void setIndicatorPathLength(float indicatorPathLength) {
        this.indicatorPathLength = indicatorPathLength;
    }

    private int fadeDelay;

    public void setFadeDelay(int fadeDelay) {
        this.fadeDelay = fadeDelay;
    }

    public void setFadeLength(int fadeLength) {
        this.fadeLength = fadeLength;
    }

    public void setSelectedColor(int selectedColor) {
        paint.setColor(selectedColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final ViewPager viewPager = this.viewPager;
        if (viewPager != null) {
            final int count = viewPager.getAdapter().getCount();
            // Drawing only clamps the page: if currentPage runs past the adapter's end, the pager
            // is moved to the last page. For example, count 5 with currentPage 5 calls
            // setCurrentItem(4). An empty adapter (count 0) is left alone.
            if (count != 0 && currentPage >= count) {
                setCurrentItem(count - 1);
            }
        }
    }

    public void setViewPager(ViewPager view) {
        // Rebinding the same pager does nothing, so the listener is not registered twice.
        if (viewPager == view) {
            return;
        }
        // The previous pager is detached first so it stops calling back into this view.
        if (viewPager != null) {
            viewPager.setOnPageChangeListener(null);
        }
        // A pager without an adapter is rejected because onDraw and resolveAdapter both read the
        // pager's adapter.
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        viewPager = view;
        viewPager.setOnPageChangeListener(this);
        invalidate();
    }

    View.OnClickListener tabClickListener = new HomePageIndicatorClickListener(this);
    TitleTextChangeListener titleTextChangeListener;

    /**
     * Stores the context later used for title strings, and the five labels that onPageSelected
     * enables and disables. views must hold at least five tab containers: fewer throws
     * ArrayIndexOutOfBoundsException and extras are ignored. All five share one click listener.
     */
    public void setTabView(Context context, TextView msgTextView,TextView guildTextView, TextView discoveryTextView, TextView hcTextView, TextView meTextView, View... views) {
        this.context = context;
        messageTabView = msgTextView;
        guildTabView = guildTextView;
        discoveryTabView = discoveryTextView;
        hcTabView = hcTextView;
        meTabView = meTextView;

        views[0].setOnClickListener(tabClickListener);
        views[1].setOnClickListener(tabClickListener);
        views[2].setOnClickListener(tabClickListener);
        views[3].setOnClickListener(tabClickListener);
        views[4].setOnClickListener(tabClickListener);
    }

    /**
     * Binds the pager first so that setCurrentItem can resolve the adapter from it.
     */
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    public void setCurrentItem(int item) {
        // Needs a bound pager: the adapter is cached on first use, and when nothing is cached yet
        // it is taken from the pager, which throws IllegalStateException if no pager is bound.
        adapter = resolveAdapter();
        Fragment fragment = adapter.getFragment(item);

        // needFire stays false on reselection, so the HC plugin handling below runs only when the
        // page actually changes.
        boolean needFire = false;
        // 当切换到同一个page时，刷新现在的fragment
        if (viewPager.getCurrentItem() == item) {
            if (fragment != null && fragment instanceof RefreshableFragment && fragment.isAdded()) {
                ((RefreshableFragment) fragment).refresh();
            }
        } else {
            needFire = true;
        }

        if (needFire) {
            // Entering page 3 loads the HC plugin when it is ready but not yet loaded. A newer
            // version that is already downloaded is upgraded, otherwise the current one is loaded.
            // In every case the service is then told the tab is selected.
            if (item == 3) {
                // 切换到hc页面时，加载或升级hc插件
                if (ServiceLocator.get(HcPluginService.class).isPluginReady(11)
                        && !ServiceLocator.get(HcPluginService.class).isPluginLoaded(11)) {
                    Log.v("d.k.liu", "load HC plugin in HomePageIndicator");
                    if (ServiceLocator.get(HcPluginService.class).isNewVersionPluginDownloadedAlready(11)) {
                        ServiceLocator.get(HcPluginService.class).upgradePlugin(getContext(), 11, null);
                    } else {
                        ServiceLocator.get(HcPluginService.class).loadPlugin(getContext(), 11, null);
                    }
                }

                ServiceLocator.get(HcPluginService.class).onHCTabSelected(true);
            } else if (viewPager.getCurrentItem() == 3) {
                // Reached only when leaving page 3: the pager has not moved yet, so getCurrentItem
                // still reports the old page.
                ServiceLocator.get(HcPluginService.class).onHCTabSelected(false);
            }
        }

        // Jumps without smooth scrolling; when the index changes, the pager calls onPageSelected
        // on this view.
        viewPager.setCurrentItem(item, false);
        // 确保fragment的contentView完全可见
        if (fragment != null && fragment.isAdded() && fragment.getView() != null) {
            fragment.getView().setAlpha(1f);
        }

        // Also notifies the message fragment when page 0 is reselected, a case in which the pager
        // fires no onPageSelected.
        refreshMessageTab(item);

        //如果切换到游戏Tab，更新
        if (null != fragment && fragment instanceof HomeGameTabFragment) {
            ((HomeGameTabFragment) fragment).refreshGameTab();
        }
    }

    /**
     * Records the scroll state that onPageSelected checks before redrawing, forwards it, and
     * caches the adapter early.
     */
    @Override public void onPageScrollStateChanged(int state) {
        scrollState = state;
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageScrollStateChanged(state);
        }
        adapter = resolveAdapter();
    }

    public void setTitleTextChangeListener(TitleTextChangeListener listener) {
        this.titleTextChangeListener = listener;
    }

    /**
     * Tracks the leftmost visible page and the fraction scrolled towards the next one, from 0 up
     * to just under 1, and redraws on every step.
     */
    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPage = position;
        this.positionOffset = positionOffset;
        invalidate();
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override public void onPageSelected(int position) {
        // All five tabs are cleared first, so exactly one ends up enabled for positions 0 to 4;
        // any other position leaves every tab disabled.
        messageTabView.setEnabled(false);
        guildTabView.setEnabled(false);
        discoveryTabView.setEnabled(false);
        hcTabView.setEnabled(false);
        meTabView.setEnabled(false);
        switch (position) {
            case 0:
                messageTabView.setEnabled(true);
                PageTracker.trackEvent(getContext(), "message_tab", "");
                getContext();
                ClickReporter.report("64000078");
                break;
            case 1:
                guildTabView.setEnabled(true);
                PageTracker.trackEvent(getContext(), "guild_tab", "");
                getContext();
                ClickReporter.report("64000079");
                break;
            case 2:
                // Position 2 enables the discovery label when the adapter reports that tab
                // enabled, and the HC label otherwise.
                if (adapter.isDiscoveryTabEnabled()) {
                    discoveryTabView.setEnabled(true);
                } else {
                    hcTabView.setEnabled(true);
                }
                PageTracker.trackEvent(getContext(), "discovery_tab", "");
                getContext();
                ClickReporter.report("64000080");
                ServiceLocator.get(GameCircleService.class).checkCircleActivityAndNewGameTimeOVer();
                break;
            case 3:
                hcTabView.setEnabled(true);
                PageTracker.trackEvent(getContext(), "hc_tab", "");
                getContext();
                ClickReporter.report("64000081");
                break;
            case 4:
                meTabView.setEnabled(true);
                PageTracker.trackEvent(getContext(), "me_tab", "");
                getContext();
                ClickReporter.report("64000082");
                break;
            default:
                break;
        }
        // While the pager is still moving, onPageScrolled already invalidates on each step, so an
        // explicit redraw is needed only when idle.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            invalidate();
        }
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageSelected(position);
        }
        adapter = resolveAdapter();
        refreshMessageTab(position);

        // Title texts need the context stored by setTabView; without it the title listener is not
        // called.
        if (context != null) {
            boolean inGuild = ServiceLocator.get(GuildService.class).isInGuild();
            // Positions outside 0 to 4 leave both strings null, and the listener receives them as
            // null.
            String title = null, rightText = null;
            switch (position) {
                case 0:
                    title = context.getString(R.string.recent_contacts);
                    rightText = context.getString(R.string.add_contact);
                    break;
                case 1:
                    // The guild page title depends on current guild membership, which is read once
                    // per selection.
                    if (inGuild) {
                        title = context.getString(R.string.group_a);
                    } else {
                        title = context.getString(R.string.group_w);
                    }
                    rightText = context.getString(R.string.action_add_guild);
                    break;
                case 2:
                    title = context.getString(R.string.group_d);
                    rightText = context.getString(R.string.action_search);
                    break;
                case 3: {
                    title = context.getString(R.string.hc_health_manager_title);
                    rightText = context.getString(R.string.hc_health_manager_title);
                    break;
                }
                case 4:
                    title = context.getString(R.string.tab_bar_me_label);
                    rightText = context.getString(R.string.tab_bar_me_label);
                    break;
                default:
                    break;
            }
            if (titleTextChangeListener != null) {
                titleTextChangeListener.onTitleTextChange(title, rightText);
            }
        }
        // 第二位是公会tab
        if (position == 1 && context instanceof FragmentActivity) {
            GuildEmptyMainFragment.onGuildTabSelected((FragmentActivity) context);
        }
    }

    /**
     * Acts only on page 0, and only when its fragment is an added MessageMainFragment. It is
     * called from both setCurrentItem and onPageSelected, so a change to page 0 can notify the
     * fragment twice.
     */
    private void refreshMessageTab(int position) {
        if (position == 0) {
            Fragment fragment = adapter.getFragment(position);
            if (fragment != null && fragment.isAdded() && fragment instanceof MessageMainFragment) {
                ((MessageMainFragment) fragment).onTabSelected();
            }
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        onPageChangeListener = listener;
    }

    @Override public void onRestoreInstanceState(Parcelable state) {
        // The cast expects state produced by onSaveInstanceState below; any other Parcelable
        // throws ClassCastException.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentPage = savedState.currentPage;
        requestLayout();
    }

    @Override public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        savedState.currentPage = currentPage;
        return savedState;
    }

    /**
     * Returns the cached adapter when there is one; otherwise it casts the pager's adapter, so an
     * adapter that is not a HomePageAdapter fails with ClassCastException. Callers assign the
     * result to the public adapter field, so the first resolution is kept.
     */
    private HomePageAdapter resolveAdapter() {
        HomePageAdapter result;
        if (adapter != null) {
            result = adapter;
        } else {
            if (viewPager == null) {
                throw new IllegalStateException("ViewPager has not been bound.");
            }
            result = (HomePageAdapter) viewPager.getAdapter();
        }
        return result;
    }
}
