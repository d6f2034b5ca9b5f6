/*
 * A demo screen for title bar modes. A spinner lists mode names, and ModeSpinnerListener handles
 * the selection using the same list. Clicking the follow action switches that title button between
 * two labels and backgrounds.
 */
package com.rennonix.ga.client;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.rennonix.ga.client.common.app.BaseTitleActivity;
import com.rennonix.ga.client.widget.base.TitleBarView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ModeSpinnerListener;
import unnamed.TitleBarButtonBuilder;

public class TitleBarTestActivity extends BaseTitleActivity {

    /**
     * These strings are both the action names passed to onTitleViewClick and the tags used to find
     * the matching views in the title bar.
     */
    public final static String[] rightActions = {"RIGHT_ACTION_FOLLOW", "RIGHT_ACTION_REFRESH"};

    private Spinner modeSpinner;

    @Override
    public int getLayoutId() {
        return R.layout.activity_title_bar_usage;
    }

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        modeSpinner = (Spinner) findViewById(R.id.modeSpinner);
        List<String> modeList = new ArrayList<String>();
        modeList.add("MODE_CUSTOM");
        modeList.add("MODE_CENTER");
        modeList.add("MODE_RIGHT_ICON");
        modeList.add("MODE_RIGHT_TEXT");
        modeList.add("MODE_RIGHT_ICON_TEXT");
        modeList.add("MODE_RIGHT_DOUBLE_ICON");
        modeList.add("MODE_HOME");
        modeList.add("MODE_NONE");
        // 第一个参数为传递对象，类似于构造参数，列表数据对象为第3个参数
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, modeList);
        modeSpinner.setAdapter(adapter);
        // The listener receives the same list the adapter shows, so a selected position maps to
        // the mode name at that index.
        modeSpinner.setOnItemSelectedListener(new ModeSpinnerListener(this, modeList));
    }

    @Override
    public void initTitleBar(TitleBarView titleBar) {

    }

    @Override
    public void onTitleViewClick(String action) {
        // Only the follow action is handled, and the refresh action is ignored. The button's
        // current text picks the next state: "关注" becomes "已关注" on the red background, and any
        // other text becomes "关注" on the green background.
        if (rightActions[0].equals(action)) {
            TextView viewWithTag = (TextView) getTitleBar().findViewWithTag(rightActions[0]);
            if ("关注".equals(viewWithTag.getText().toString())) {
                TitleBarButtonBuilder builder = new TitleBarButtonBuilder().setText("已关注").setBackground(R.drawable.titlebar_bt_red_bg);
                getTitleBar().updateTextView(rightActions[0], builder.config);
            } else {
                TitleBarButtonBuilder builder = new TitleBarButtonBuilder().setText("关注").setBackground(R.drawable.titlebar_bt_green_bg);
                getTitleBar().updateTextView(rightActions[0], builder.config);
            }
        }
    }
}
