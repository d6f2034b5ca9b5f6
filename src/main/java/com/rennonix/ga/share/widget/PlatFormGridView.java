/*
 * Shows a list of share platforms in a grid by handing them to a PlatformAdapter, and holds one
 * click listener that the adapter reads back through the static getter; the listener can be set
 * before or after the platforms.
 */
package com.rennonix.ga.share.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.sharesdk.framework.Platform;

import com.rennonix.ga.client.widget.base.VolatileGapGrid;

import java.util.List;

import unnamed.PlatformAdapter;
import unnamed.PlatformClickListener2;

public class PlatFormGridView extends VolatileGapGrid {
    /**
     * Stays null until setPlatformClickListener is called, so the getter can return null.
     */
    private PlatformClickListener2 platformClickListener;

    // Lets the adapter reach the click listener of the given view.
    public static PlatformClickListener2 getPlatformClickListener(PlatFormGridView view) {
        return view.platformClickListener;
    }
    
    public PlatFormGridView(Context context) {
        super(context);
    }

    public PlatFormGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlatFormGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
    }

    public void setFlatForm(List<Platform> platforms) {
        // Each call builds a new adapter and replaces the one set before.
        PlatformAdapter adapter = new PlatformAdapter(this, (byte) 0);
        setAdapter(adapter);
        PlatformAdapter.setPlatforms(adapter, platforms);
    }

    /** A click on one platform of the grid. */
    public interface OnPlatfromClickListener extends PlatformClickListener2 {
    }

    public void setPlatformClickListener(PlatformClickListener2 listener) {
        // Overwrites any earlier listener; later reads through the getter see the new one.
        this.platformClickListener = listener;
    }
}
