package unnamed;

import android.view.View;

import com.rennonix.ga.client.R;
import com.rennonix.ga.client.channel.ChannelChattingTitleBarFragment;
import com.rennonix.ga.client.user.detail.UserDetailFragment;

/**
 * A title bar's taps. The user detail: a tap on the header's title scrolls the page back to its
 * top. The channel title bar: back closes the room screen; the title and the room button let an
 * admin set the room's password.
 */
public class TitleClickListener implements View.OnClickListener {

    private UserDetailFragment detailFragment;
    private ChannelChattingTitleBarFragment fragment;

    public TitleClickListener(UserDetailFragment fragment) {
        this.detailFragment = fragment;
    }

    public TitleClickListener(ChannelChattingTitleBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (detailFragment != null) {
            View scroll = detailFragment.getView() == null ? null
                    : detailFragment.getView().findViewById(com.rennonix.ga.R.id.user_detail_zoom);
            if (scroll != null) {
                scroll.scrollTo(0, 0);
            }
        } else if (v.getId() == R.id.btn_back) {
            fragment.finishActivity();
        } else if (ChannelChattingTitleBarFragment.hasMyChannelPermission()) {
            ChannelChattingTitleBarFragment.showChannelDialog(fragment);
        }
    }
}
