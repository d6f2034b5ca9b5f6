package com.rennonix.ga.client.widget.base;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.ServiceLocator;

/** A game icon with round corners, loaded from its address. */
public class CornerRoundImageView extends RoundedImageView {

    public CornerRoundImageView(Context context) {
        super(context);
    }

    public CornerRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads the icon (the corner mark, cornerUrl, has no art here and isn't drawn). */
    public void load(String iconUrl, String cornerUrl) {
        ServiceLocator.getIconService().loadImage(getContext(), iconUrl, this);
    }
}
