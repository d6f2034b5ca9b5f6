/*
 * Inflates a lottery header layout into this FrameLayout and serves it to a pull-to-refresh
 * container through the LotteryHeader interface. setMode remembers a HeaderMode and shows or hides
 * the child views to match it, and most later calls branch on that stored mode. The countdown only
 * updates in NORMAL or PREPARED. The margin and scroll callbacks only act in REPEATED, where
 * pulling grows contentView's bottom margin and swaps the lottery time line for the hint layout.
 * Both constructors run initViews, so every view field is set before any interface method can be
 * called.
 */
package com.rennonix.ga.client.widget.base.pulltorefresh;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rennonix.ga.R;

import unnamed.HeaderMode;
import unnamed.LotteryHeader;
import unnamed.RuleClickListener;
import unnamed.TimeFormatUtil;
import unnamed.ToastUtil;

public class HeaderLayout extends FrameLayout implements LotteryHeader {
    private static final String TAG = HeaderLayout.class.getSimpleName();

    private TextView countText;
    private TextView contentText;
    private TextView ruleText;
    private TextView dayUnit;
    private TextView dayValue;
    private TextView hourUnit;
    private TextView hourValue;
    private TextView lotteryTimeText;
    private TextView lotteryTimeValue;
    private TextView normalText;
    private View contentView;
    private View lotteryHintLayout;
    private View normalIcon;
    private View repeatedIcon;
    /**
     * Null until setMode runs, and no mode branch matches null, so the mode-gated methods do
     * nothing before then.
     */
    private HeaderMode mode;

    public HeaderLayout(Context context) {
        super(context);
        initViews(context);
    }

    public HeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // Passing this as the root attaches the inflated views as children, which must happen
        // before the findViewById lookups below or they return null.
        LayoutInflater.from(context).inflate(R.layout.layout_lottery_header, this);

        contentView = findViewById(R.id.llyt_content_view);
        countText = (TextView) findViewById(R.id.tv_count);
        contentText = (TextView) findViewById(R.id.tv_content);
        ruleText = (TextView) findViewById(R.id.tv_rule);
        normalIcon = findViewById(R.id.iv_normal_icon);
        normalText = (TextView) findViewById(R.id.tv_normal);

        dayValue = (TextView) findViewById(R.id.tv_day_value);
        dayUnit = (TextView) findViewById(R.id.tv_day_unit);
        hourValue = (TextView) findViewById(R.id.tv_hour_value);
        hourUnit = (TextView) findViewById(R.id.tv_hour_unit);
        repeatedIcon = findViewById(R.id.iv_repeated_icon);
        lotteryTimeText = (TextView) findViewById(R.id.tv_lottery_time);
        lotteryHintLayout = findViewById(R.id.llyt_lottery_hint);
        lotteryTimeValue = (TextView) findViewById(R.id.tv_lottery_time_value);

        // The whole label is underlined, and clicks go to a RuleClickListener built with this
        // header.
        SpannableString ss = new SpannableString("查看活动规则 >");
        ss.setSpan(new UnderlineSpan(), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ruleText.setText(ss);
        ruleText.setOnClickListener(new RuleClickListener(this));
    }

    @Override
    public void setCount(int count) {
        // For example, a count of 3 gives "X 3".
        String text = String.format("X %d", count);
        countText.setText(text);
    }

    @Override
    public void setMode(HeaderMode mode) {
        this.mode = mode;
        // These are contentText's params, not contentView's. The margin is reset first so that
        // leaving END drops its 24dp margin.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentText.getLayoutParams();
        params.bottomMargin = 0;
        // NORMAL and PREPARED set the same six visibilities. They differ only in how later
        // callbacks treat them.
        if (this.mode == HeaderMode.NORMAL) {
            normalIcon.setVisibility(VISIBLE);
            normalText.setVisibility(VISIBLE);
            repeatedIcon.setVisibility(GONE);
            contentText.setVisibility(VISIBLE);
            countText.setVisibility(GONE);
            ruleText.setVisibility(VISIBLE);
        } else if (mode == HeaderMode.REPEATED) {
            normalIcon.setVisibility(GONE);
            normalText.setVisibility(GONE);
            repeatedIcon.setVisibility(VISIBLE);
            contentText.setVisibility(VISIBLE);
            countText.setVisibility(VISIBLE);
            lotteryTimeText.setVisibility(VISIBLE);
            lotteryHintLayout.setVisibility(GONE);
            ruleText.setVisibility(GONE);
            setCount(1);
        } else if (mode == HeaderMode.PREPARED) {
            normalIcon.setVisibility(VISIBLE);
            normalText.setVisibility(VISIBLE);
            repeatedIcon.setVisibility(GONE);
            contentText.setVisibility(VISIBLE);
            countText.setVisibility(GONE);
            ruleText.setVisibility(VISIBLE);
        } else if (mode == HeaderMode.END) {
            countText.setVisibility(GONE);
            repeatedIcon.setVisibility(GONE);
            ruleText.setVisibility(VISIBLE);
            contentText.setVisibility(VISIBLE);
            normalIcon.setVisibility(GONE);
            normalText.setVisibility(GONE);
            params.bottomMargin = ToastUtil.dpToPx(getContext(), 24);
        }
    }

    @Override
    public void setContentText(String message) {
        // Content is forced visible even if the current mode hid it.
        if (contentText.getVisibility() != VISIBLE) {
            contentText.setVisibility(VISIBLE);
        }
        contentText.setText(message);
    }

    @Override
    public void setCountDownTime(int day, int hour, int minute, int second) {
        // In REPEATED and END the countdown views are left unchanged.
        if (mode == HeaderMode.NORMAL || mode == HeaderMode.PREPARED) {
            // Only the two largest units are shown, reusing the day and hour views. For example,
            // day 0, hour 3, minute 15 puts 3 with an hour label in the day slot and 15 with a
            // minute label in the hour slot.
            if (day > 0) {
                dayValue.setText(String.valueOf(day));
                dayUnit.setText("天");
                hourValue.setText(String.valueOf(hour));
                hourUnit.setText("小时");
            } else if (hour > 0) {
                dayValue.setText(String.valueOf(hour));
                dayUnit.setText("时");
                hourValue.setText(String.valueOf(minute));
                hourUnit.setText("分");
            } else {
                dayValue.setText(String.valueOf(minute));
                dayUnit.setText("分");
                hourValue.setText(String.valueOf(second));
                hourUnit.setText("秒");
            }
        }
    }

    @Override
    public void setLotteryTime(long lotteryTime) {
        // The same formatted time fills the string resource's placeholder and the separate value
        // view.
        lotteryTimeText.setText(getResources().getString(R.string.lottery_activity_lottery_time,
                TimeFormatUtil.formatTime(lotteryTime)));
        lotteryTimeValue.setText(TimeFormatUtil.formatTime(lotteryTime));
    }

    @Override
    public final int getContentHeight() {
        // Returns contentView's laid-out height, which is 0 before the first layout.
        // getHeaderHeight returns the same value.
        return contentView.getHeight();
    }

    @Override
    public final int getDefaultHeight() {
        // Comes from a dimension resource, so it does not depend on the current layout.
        return getResources().getDimensionPixelSize(R.dimen.pull_to_refresh_header_height);
    }

    @Override
    public final int getHeaderHeight() {
        return contentView.getHeight();
    }

    @Override
    public void setHeight(int height) {
        // Needs the header to already have layout params from a parent. requestLayout makes the
        // new height take effect.
        ViewGroup.LayoutParams lp = (ViewGroup.LayoutParams) this.getLayoutParams();
        lp.height = height;
        this.requestLayout();
    }

    @Override
    public final View getHeaderView() {
        return this;
    }

    @Override
    public final boolean isTouchOnRuleView(MotionEvent event) {
        // True only when ruleText is visible and the raw screen point is inside its bounds, edges
        // included. Example: rule at (100,200), 80x30, touch at (180,230) counts as inside.
        boolean result = true;

        View ruleView = ruleText;
        float x = event.getRawX();
        float y = event.getRawY();
        if (ruleText.getVisibility() == View.VISIBLE) {
            int[] location = new int[2];
            ruleView.getLocationOnScreen(location);
            int left = location[0], right = left + ruleView.getWidth(), top = location[1], bottom = top + ruleView
                    .getHeight();
            if (x < left || x > right || y < top || y > bottom) {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    @Override
    public final void adjustContentMargin(int scrollTop) {
        if (mode == HeaderMode.REPEATED) {
            // 下拉距离超过内容的可见高度时，增加底部margin
            int contentHeight = contentView.getHeight();
            // Math.abs lets a negative (downward) scrollTop work too. Example: content height 300
            // and an offset of 60px give a threshold of 240, so a scrollTop of -280 needs a margin
            // of 40.
            int neededMargin = Math.abs(scrollTop) - (contentHeight - getRepeatedOffset());

            // Only ever grows the margin. updateMarginOnScroll is the method that can shrink it
            // back toward 0.
            if (neededMargin > 0) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
                params.bottomMargin = neededMargin;
                contentView.requestLayout();
            }
        }
    }

    @Override
    public final void updateMarginOnScroll(int scrollTop) {
        if (mode == HeaderMode.REPEATED) {
            // The time line shows only when scrollTop is exactly 0. Any other offset shows the
            // hint.
            if (scrollTop == 0) {
                showLotteryTime();
            } else {
                showLotteryHint();
            }

            // 根据下拉距离更新底部margin，最小为0
            int contentHeight = contentView.getHeight();
            int neededMargin = Math.abs(scrollTop) - (contentHeight - getRepeatedOffset());

            // Clamped, so while the pull is under the threshold the margin is always set back to
            // 0.
            neededMargin = (neededMargin < 0 ? 0 : neededMargin);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
            params.bottomMargin = neededMargin;
            contentView.requestLayout();
        }
    }

    private int getRepeatedOffset() {
        // Converts 20dp to pixels for the current context. The margin math subtracts it from the
        // content height.
        return ToastUtil.dpToPx(this.getContext(), 20);
    }

    @Override
    public final void onPullCanceled() {
        // NORMAL re-shows the content text. REPEATED switches to the hint only if the time line is
        // showing. PREPARED and END do nothing.
        if (mode == HeaderMode.NORMAL) {
            contentText.setVisibility(VISIBLE);
        } else if (mode == HeaderMode.REPEATED) {
            if (lotteryTimeText.getVisibility() == VISIBLE) {
                showLotteryHint();
            }
        }
    }

    @Override
    public final void onRefreshFinished() {
        if (mode == HeaderMode.NORMAL) {
            contentText.setVisibility(VISIBLE);
        } else if (mode == HeaderMode.REPEATED) {
            showLotteryTime();
        }

        // 恢复默认的margin
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        // Reset for every mode, including those that never changed the margin.
        params.bottomMargin = 0;
    }

    private void showLotteryHint() {
        // Each check skips a redundant setVisibility call. This method and showLotteryTime keep
        // exactly one of the time text and the hint layout visible.
        if (lotteryTimeText.getVisibility() != GONE) {
            lotteryTimeText.setVisibility(GONE);
        }
        if (lotteryHintLayout.getVisibility() != VISIBLE) {
            lotteryHintLayout.setVisibility(VISIBLE);
        }
    }

    private void showLotteryTime() {
        if (lotteryTimeText.getVisibility() != VISIBLE) {
            lotteryTimeText.setVisibility(VISIBLE);
        }
        if (lotteryHintLayout.getVisibility() != GONE) {
            lotteryHintLayout.setVisibility(GONE);
        }
    }
}
