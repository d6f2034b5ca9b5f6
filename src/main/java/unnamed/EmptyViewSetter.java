package unnamed;

import android.view.View;

/**
 * A list that places its empty view itself.
 */
public interface EmptyViewSetter {
    void setEmptyViewInternal(View emptyView);
}
