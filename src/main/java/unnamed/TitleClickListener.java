package unnamed;

import android.view.View;

import com.rennonix.ga.client.channel.ChannelChattingTitleBarFragment;
import com.rennonix.ga.client.R;

/**
 * The channel title bar: back closes the room screen; the title and the room button let an admin
 * set the room's password.
 */
public class TitleClickListener implements View.OnClickListener {

    private final ChannelChattingTitleBarFragment fragment;

    public TitleClickListener(ChannelChattingTitleBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            fragment.finishActivity();
        } else if (ChannelChattingTitleBarFragment.hasMyChannelPermission()) {
            ChannelChattingTitleBarFragment.showChannelDialog(fragment);
        }
    }
}
