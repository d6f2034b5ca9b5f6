/*
 * Checks that SubCommentTextView, given a parent width of 1000 and text with two line breaks,
 * measures to three lines of font height plus its compound top and bottom padding.
 */
package com.rennonix.ga.client.widget.base;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SubCommentTextViewTest {

    @Test
    public void eachLineBreakOfAShortCommentGetsALineOfHeight() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout parent = new LinearLayout(activity);
        SubCommentTextView comment = new SubCommentTextView(activity);
        parent.addView(comment);
        comment.setParentWidth(1000);
        comment.setText("a\nb\nc");

        // The width is fixed at 1000 and the height is left unspecified, so the view picks its own
        // height from its lines.
        comment.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        Paint.FontMetrics metrics = comment.getPaint().getFontMetrics();
        // Ascent is negative, so descent minus ascent is one line's height. For example, ascent
        // -9.3 and descent 2.4 give 11.7 per line, 35.1 for three lines, rounded up to 36.
        int threeLines = (int) Math.ceil((metrics.descent - metrics.ascent) * 3);
        assertEquals(threeLines + comment.getCompoundPaddingTop() + comment.getCompoundPaddingBottom(), comment.getMeasuredHeight());
    }
}
