/*
 * A FrameLayout entry for the personal-center list. It inflates its own layout into itself and
 * exposes title, summary, background image and bottom block as package-visible fields for
 * MySelfFragment to fill. Only the unread marker is private, toggled through setUnreadVisible.
 */
package com.rennonix.ga.client.user.info;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rennonix.ga.client.R;

/**
 * 个人中心页的条目 view
 */

public class MySelfItemView extends FrameLayout {
    TextView titleView;
    TextView summaryView;
    SimpleDraweeView backgroundView;
    View bottomBlock;
    private View unreadView;

    public MySelfItemView(Context context) {
        this(context, null);
    }

    public MySelfItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here. Inflating with attachToRoot true makes the layout's views
     * children of this view, so the findViewById calls below succeed.
     */
    public MySelfItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater.from(getContext()).inflate(2131428351, this, true);
        titleView = (TextView) findViewById(R.id.tv_title);
        summaryView = (TextView) findViewById(R.id.tv_summary);
        unreadView = findViewById(R.id.text_has_no_read);
        backgroundView = (SimpleDraweeView) findViewById(R.id.img_bg);
        bottomBlock = findViewById(R.id.bottom_block);
    }

    /**
     * False uses GONE, so the marker also frees its space.
     */
    public final void setUnreadVisible(boolean isOpen) {
        if (isOpen) {
            unreadView.setVisibility(View.VISIBLE);
        } else {
            unreadView.setVisibility(View.GONE);
        }
    }
}
