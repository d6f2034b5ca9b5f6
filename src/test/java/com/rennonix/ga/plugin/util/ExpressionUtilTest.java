/*
 * Tests that bracketed face codes in text become ImageSpans, while other bracketed text stays
 * plain. Codes are handled both in a whole string and in a range just appended to an Editable.
 */
package com.rennonix.ga.plugin.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExpressionUtilTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void faceCodesBecomeImagesAndOtherBracketsStayText() {
        // 24 and 0 are passed as they stand.
        SpannableString text = ExpressionUtil.getExpressionFace(app, "hi [f001] and [F002] [abc/x]", 24, 0);

        ImageSpan[] faces = text.getSpans(0, text.length(), ImageSpan.class);
        // [f001] and [F002] both become images, so upper and lower case are both accepted. [abc/x]
        // does not.
        assertEquals(2, faces.length);
        // The first image starts at index 3, right after "hi ".
        assertEquals(3, text.getSpanStart(faces[0]));
        // The characters are unchanged, because the images are spans laid over the codes.
        assertEquals("hi [f001] and [F002] [abc/x]", text.toString());
    }

    @Test
    public void typingAFaceCodeAddsItsImage() {
        Editable editable = new SpannableStringBuilder("ok ");
        editable.append("[f003][zz/q]");
        // 3 and 12 are where the appended text starts and how long it is, which limits the scan to
        // that range.
        ExpressionUtil.fillFaceOnChangeBySize(app, editable, 3, 0, 12, 20);

        ImageSpan[] faces = editable.getSpans(0, editable.length(), ImageSpan.class);
        assertEquals(1, faces.length);
        assertEquals(3, editable.getSpanStart(faces[0]));
        // The single span covers exactly "[f003]", from 3 up to 9. [zz/q] stays text.
        assertEquals(9, editable.getSpanEnd(faces[0]));
    }
}
