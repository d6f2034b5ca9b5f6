package android.support.v7.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.appcompat.R;
import android.util.AttributeSet;

/**
 * All constructors chain to the three-argument one, passing null attrs and the toolbarStyle default style attribute.
 */
public class TToolbar extends Toolbar {

    public TToolbar(Context context) {
        this(context, null);
    }

    public TToolbar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.attr.toolbarStyle);
    }

    public TToolbar(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
