package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.rennonix.ga.client.channel.ChannelTextOperateFragment;

/**
 * A row of the text long-press menu: acts on the row's item and closes the menu.
 */
public class TextOperateItemClickListener implements AdapterView.OnItemClickListener {

    private final ChannelTextOperateFragment fragment;

    public TextOperateItemClickListener(ChannelTextOperateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = ChannelTextOperateFragment.getItems(fragment).get(position);
        ChannelTextOperateFragment.onItemSelected(fragment, (String) item);
        fragment.dismiss();
    }
}
