package com.rennonix.ga.client.widget.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView that cuts text longer than its lines with an ellipsis, and can be unfolded to show
 * it all.
 */
public class MultilineEllipseTextView extends TextView {

    private String ellipsis = "\u2026";
    private int foldedLines;
    private boolean expanded;

    public MultilineEllipseTextView(Context context) {
        super(context);
        if (foldedLines == 0) foldedLines = 3;
    }

    public MultilineEllipseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (foldedLines == 0) foldedLines = 3;
    }

    public void setEllipsis(String ellipsis) {
        this.ellipsis = ellipsis;
    }

    @Override
    public void setMaxLines(int maxLines) {
        foldedLines = maxLines;
        super.setMaxLines(expanded ? Integer.MAX_VALUE : maxLines);
    }

    public boolean isExpanded() {
        return expanded;
    }

    /** Shows the whole text, or folds it back to its lines. */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        super.setMaxLines(expanded ? Integer.MAX_VALUE : foldedLines);
        setEllipsize(expanded ? null : TextUtils.TruncateAt.END);
    }

    public String getEllipsis() {
        return ellipsis;
    }
}
