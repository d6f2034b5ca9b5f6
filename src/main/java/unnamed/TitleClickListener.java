package unnamed;

import android.view.View;

import com.rennonix.ga.client.user.detail.UserDetailFragment;

/**
 * A tap on the header's title scrolls the page back to its top.
 */
public class TitleClickListener implements View.OnClickListener {

    private final UserDetailFragment fragment;

    public TitleClickListener(UserDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        View scroll = fragment.getView() == null ? null : fragment.getView().findViewById(com.rennonix.ga.R.id.user_detail_zoom);
        if (scroll != null) {
            scroll.scrollTo(0, 0);
        }
    }
}
