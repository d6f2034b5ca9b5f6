/*
 * Draws a filled bar one page wide that slides under the tabs as a ViewPager scrolls. It registers
 * itself as the pager's page-change listener, stores the page and offset from onPageScrolled, and
 * redraws. It also forwards every event to an optional extra listener. The two tab labels are
 * recoloured for pages 0 and 1 only. setViewPager must be called before setCurrentItem, and
 * setTabView before any page is selected, because updateTabColors dereferences both text views.
 */
package com.rennonix.ga.client.guild.giftpackage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennonix.ga.R;

import unnamed.TabClickListener;
import unnamed.SavedState;
import unnamed.PageChangeCallback;

public class GuildGiftPageIndicator extends View implements PageChangeCallback {
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG; the colour comes later from setSelectedColor.
     */
    private final Paint paint = new Paint(1);
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Holds the last state from onPageScrollStateChanged; 0 means the pager is idle.
     */
    private int scrollState;
    private int currentPage;
    private float positionOffset;
    private float indicatorWidth;
    private float indicatorPathLength;
    private int fadeDelay;
    private int fadeLength;
    private TextView firstTabView;
    private TextView secondTabView;

    public GuildGiftPageIndicator(Context context) {
        this(context, null);
    }

    public GuildGiftPageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.guildGiftIndicatorStyle);
    }

    public GuildGiftPageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setIndicatorWidth(float indicatorWidth) {
        this.indicatorWidth = indicatorWidth;
    }

    public void setIndicatorPathLength(float indicatorPathLength) {
        this.indicatorPathLength = indicatorPathLength;
    }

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
        if (viewPager != null) {
            int count = viewPager.getAdapter().getCount();
            // An empty adapter draws nothing.
            if (count == 0) {
                return;
            }
            // If the adapter shrank below the stored page, this jumps to the last page and skips
            // drawing for this frame.
            if (currentPage >= count) {
                setCurrentItem(count - 1);
                return;
            }
            int paddingLeft = getPaddingLeft();

            // With a width of 720, no padding and 2 pages, pageWidth is 360; at page 0 with offset
            // 0.5, left is 180 and the bar spans 180 to 540.
            float pageWidth = ((getWidth() - paddingLeft - getPaddingRight()) / (count * 1.0f));
            float left = paddingLeft + ((currentPage + positionOffset) * pageWidth);
            canvas.drawRect(left, (float) getPaddingTop(), left + pageWidth, (float) (getHeight() - getPaddingBottom()), paint);
        }
    }

    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    public void setViewPager(ViewPager view) {
        // Rebinding the same pager does nothing. If the new pager has no adapter, the old pager
        // has already lost its listener but stays in viewPager when the exception is thrown.
        if (viewPager != view) {
            if (viewPager != null) {
                viewPager.setOnPageChangeListener(null);
            }
            if (view.getAdapter() == null) {
                throw new IllegalStateException("ViewPager does not have adapter instance.");
            }
            viewPager = view;
            viewPager.setOnPageChangeListener(this);
            invalidate();
        }
    }

    /**
     * The layouts need at least two entries, or an ArrayIndexOutOfBoundsException is thrown; only
     * the first two get the shared click listener.
     */
    public void setTabView(TextView firstTabView, TextView secondTabView, RelativeLayout... layout) {
        this.firstTabView = firstTabView;
        this.secondTabView = secondTabView;
        layout[0].setOnClickListener(tabClickListener);
        layout[1].setOnClickListener(tabClickListener);
    }

    /**
     * One listener, created with this indicator, is shared by both tab layouts.
     */
    View.OnClickListener tabClickListener = new TabClickListener(this);

    public void setCurrentItem(int item) {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        viewPager.setCurrentItem(item);
        // Colours are updated here as well as in onPageSelected, so they are correct even when the
        // pager does not report a selection.
        updateTabColors(item);
    }

    /**
     * Page 0 gives the first label the tag-selected colour and the second the plain selected
     * colour; page 1 swaps them. Other positions keep the current colours.
     */
    private void updateTabColors(int position) {
        switch (position) {
            case 0:
                firstTabView.setTextColor(getResources().getColor(R.color.text_color_tag_selected));
                secondTabView.setTextColor(getResources().getColor(R.color.text_color_selected));
                break;
            case 1:
                firstTabView.setTextColor(getResources().getColor(R.color.text_color_selected));
                secondTabView.setTextColor(getResources().getColor(R.color.text_color_tag_selected));
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPage = position;
        this.positionOffset = positionOffset;
        invalidate();
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        updateTabColors(position);
        // Redraws here only when idle; while scrolling, onPageScrolled already invalidates each
        // frame.
        if (scrollState == 0) {
            invalidate();
        }
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The state must be a SavedState, or a ClassCastException is thrown. Only
        // currentPage is restored; the offset restarts at its current value.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentPage = savedState.currentPage;
        requestLayout();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(
                superState);
        // Only the page index is saved; the scroll offset and scroll state are not.
        savedState.currentPage = currentPage;
        return savedState;
    }
}
