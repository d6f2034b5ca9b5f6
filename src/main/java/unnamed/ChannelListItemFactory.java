package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Makes and fills the row of one class of items in a channel list.
 */
public abstract class ChannelListItemFactory<T> {

    public abstract View create(ViewGroup parent);

    public abstract void bind(View view, T item);
}
