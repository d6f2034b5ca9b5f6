/*
 * Shows a full-screen guide of three image pages with a row of page dots and a start button that
 * appears only on the last page. currentPage, updateCursorView and visibleButton are public. The
 * page and start-button listeners are built with this activity; the page listener is attached in
 * onActivityCreate and removed in onDestroy. Back moves the whole task behind others instead of
 * leaving the guide.
 */
package com.rennonix.ga.client.guidepage;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rennonix.ga.R;
import com.rennonix.ga.client.common.app.BaseActivity;

import unnamed.CursorPageChangeListener;
import unnamed.GuidePagerAdapter;
import unnamed.StartButtonClickListener;
import unnamed.ViewFadeUtils;

public class HomePageGuidePageActivity extends BaseActivity {
    private ViewPager pager;
    private Button startButton;

    /**
     * The dots and both last-page checks take the page count from this array's length.
     */
    public int[] pageImageIds = {
            R.drawable.guide_page_1,
            R.drawable.guide_page_2,
            R.drawable.guide_page_3
    };

    private ViewGroup cursorContainer;
    public ImageView cursorImage;
    public int currentPage = 0;

    @Override
    public void beforeOnCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content view is set, so this must run
        // ahead of setContentView in onActivityCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        setContentView(R.layout.guide_page);
        initView();
        initListener();
    }

    private void initView() {
        startButton = (Button) findViewById(R.id.start_button);
        pager = (ViewPager) findViewById(R.id.page);
        pager.setAdapter(new GuidePagerAdapter(this));

        cursorContainer = (ViewGroup) findViewById(R.id.cursor_container);
        updateCursorView();
    }

    /**
     * With three pages and currentPage 1, the row is rebuilt as plain, highlighted, plain; at
     * currentPage 2 the whole row is hidden. Each call removes all dots and creates them again
     * rather than restyling them.
     */
    public final void updateCursorView() {
        if (currentPage == pageImageIds.length - 1) {
            cursorContainer.setVisibility(View.GONE);
        } else {
            cursorContainer.setVisibility(View.VISIBLE);
            int margin = getResources().getDimensionPixelOffset(R.dimen.guide_page_cursor_margin);
            cursorContainer.removeAllViews();

            for (int i = 0; i < pageImageIds.length; i++) {
                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                layoutParams.leftMargin = margin;
                layoutParams.rightMargin = margin;
                imageView.setBackgroundResource(currentPage == i ? R.drawable.page_indicator_hit : R.drawable.page_indicator);
                cursorContainer.addView(imageView, layoutParams);
            }
        }
    }

    private void initListener() {
        startButton.setOnClickListener(new StartButtonClickListener(this));
        pager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * Field initializers run before any lifecycle method, so this listener already exists when
     * initListener attaches it and when onDestroy removes it.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new CursorPageChangeListener(this);

    public final void visibleButton(int position) {
        // Position 2, the last of three, fades the button in; any earlier position fades it out.
        boolean isLast = position == pageImageIds.length - 1;
        if (isLast) {
            ViewFadeUtils.show(startButton, null);
        } else {
            ViewFadeUtils.hide(startButton, null);
        }
    }

    @Override
    public void onBackPressed() {
        // Moving the task back keeps the activity alive instead of finishing it.
        moveTaskToBack(true);
    }

    @Override
    public void onDestroy() {
        pager.removeOnPageChangeListener(pageChangeListener);
        super.onDestroy();
    }
}
