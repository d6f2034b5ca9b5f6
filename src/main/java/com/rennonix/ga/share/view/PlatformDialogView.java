/*
 * A grid view listing share platforms. setPlatformResource installs an adapter holding the list,
 * and the click listener stored here is read from outside through the static getClickListener.
 */
package com.rennonix.ga.share.view;

import android.content.Context;
import android.util.AttributeSet;

import com.rennonix.ga.client.widget.base.VolatileGapGrid;

import java.util.List;

import unnamed.PlatformAdapter;
import unnamed.PlatformClickListener;
import unnamed.SharePlatform;

public class PlatformDialogView extends VolatileGapGrid {

    private PlatformClickListener clickListener;

    public PlatformDialogView(Context context) {
        super(context);
    }

    public PlatformDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlatformDialogView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPlatformResource(List<SharePlatform> platforms) {
        // A new adapter is made on every call, replacing any earlier one. It is set on the grid
        // before it receives the platforms.
        PlatformAdapter platformAdapter = new PlatformAdapter(this, (byte) 0);
        setAdapter(platformAdapter);
        PlatformAdapter.setPlatforms(platformAdapter, platforms);
    }

    public void setPlatformClickListener(PlatformClickListener listener) {
        clickListener = listener;
    }

    /**
     * Static accessor for the stored listener, which is null until setPlatformClickListener is
     * called.
     */
    public static PlatformClickListener getClickListener(PlatformDialogView v) {
        return v.clickListener;
    }

}
