/*
 * Leaves a gap below every row of a music RecyclerView.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The gap between the rows of the music lists.
 */
public class MusicItemDecoration extends RecyclerView.ItemDecoration {

    private final int gap;

    public MusicItemDecoration(Context context) {
        // One density-independent pixel is converted to pixels and truncated: at density 2.0 the
        // gap is 2px, and at 1.5 it is 1px.
        gap = (int) (context.getResources().getDisplayMetrics().density * 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, gap);
    }
}
