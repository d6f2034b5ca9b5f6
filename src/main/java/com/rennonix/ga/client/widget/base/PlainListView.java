package com.rennonix.ga.client.widget.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A list that doesn't scroll by itself: all its adapter's rows laid out in a column, for lists in
 * a scrolling page.
 */
public class PlainListView extends VHLinearLayout {

    /** The row, scrap, header and footer views a page may keep for the list; a destroyed page drops them. */
    public List<View> activeViews = new ArrayList<>();
    public List<View> scrapViews = new ArrayList<>();
    public List<View> headerViews = new ArrayList<>();
    public List<View> footerViews = new ArrayList<>();

    public PlainListView(Context context) {
        super(context);
    }

    public PlainListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
