package unnamed;

import java.util.List;

/**
 * A channel list's adapter: the items it shows, the row factory of each item class, and refresh
 * to show the items anew.
 */
public interface ChannelAdapter {

    ChannelAdapter setItems(List<Object> items);

    <T> ChannelAdapter register(Class<T> itemClass, ChannelListItemFactory<? super T> factory);

    void refresh(List<Object> items);
}
