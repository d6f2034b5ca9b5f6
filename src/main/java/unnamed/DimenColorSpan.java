/*
 * Size changes the text's metrics, so it is set in both the measure pass and the draw pass. Color
 * only affects drawing, so updateMeasureState leaves it alone.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/** Text in the given size (px) and color. */
public class DimenColorSpan extends MetricAffectingSpan {

    private final float textSize;
    private final int textColor;

    public DimenColorSpan(float textSize, int textColor) {
        this.textSize = textSize;
        this.textColor = textColor;
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTextSize(textSize);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setTextSize(textSize);
        paint.setColor(textColor);
    }
}
