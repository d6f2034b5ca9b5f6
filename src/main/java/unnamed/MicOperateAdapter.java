package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.rennonix.ga.R;

import java.util.List;

/**
 * The rows of the mic action sheet: one operation's text each.
 */
public class MicOperateAdapter extends ArrayAdapter<String> {

    public MicOperateAdapter(Context context, List<String> operations) {
        super(context, R.layout.layout_channel_mic_operate_item, R.id.text, operations);
    }
}
