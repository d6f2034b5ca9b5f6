package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The recycler view of the channel lists.
 */
public class ChannelRecyclerView extends RecyclerView {

    public ChannelRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
