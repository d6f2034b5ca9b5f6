/*
 * Inflates the channel list's title row layout and fills its one TextView; subclasses supply only
 * the text, through titleOf.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rennonix.ga.R;

/**
 * A row that shows one title line.
 */
abstract class TitleRowFactory<T> extends ChannelListItemFactory<T> {

    @Override
    public View create(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel_list_title, parent, false);
    }

    @Override
    public void bind(View view, T item) {
        ((TextView) view.findViewById(R.id.channel_list_title)).setText(titleOf(item));
    }

    /**
     * Called on every bind, so a reused row always gets the text of its new item.
     */
    abstract String titleOf(T item);
}
