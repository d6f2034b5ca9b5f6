package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The rows of an overflow menu: one line of text each.
 */
public class MoreMenuAdapter extends ArrayAdapter<String> {

    public MoreMenuAdapter(Context context, List<String> items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }
}
