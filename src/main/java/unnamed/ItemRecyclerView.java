package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The RecyclerView that an ItemAdapter lists its mixed items in.
 */
public class ItemRecyclerView extends RecyclerView {

    public ItemRecyclerView(Context context) {
        super(context);
    }

    public ItemRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
