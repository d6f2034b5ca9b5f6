package unnamed;

import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.client.channel.ChannelMicOperateDialogFragment;

/**
 * The mic action sheet's own views: the cancel button and the space around the rows close it;
 * the seat's number is only a heading.
 */
public class MicOperateClickListener implements View.OnClickListener {

    private final ChannelMicOperateDialogFragment fragment;

    public MicOperateClickListener(ChannelMicOperateDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.tv_mic_num) {
            fragment.dismiss();
        }
    }
}
