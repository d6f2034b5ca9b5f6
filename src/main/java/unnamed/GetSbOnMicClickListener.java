package unnamed;

import android.view.View;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.channel.ChannelGetSbOnMicFragment;

/**
 * The take-on-mic dialog's own views: the two page tabs switch the seats shown (the other tab
 * dims); a tap outside the card closes the dialog.
 */
public class GetSbOnMicClickListener implements View.OnClickListener {

    private final ChannelGetSbOnMicFragment fragment;

    public GetSbOnMicClickListener(ChannelGetSbOnMicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_sb_no_1 || id == R.id.tv_sb_no_2) {
            int page = id == R.id.tv_sb_no_1 ? 0 : 1;
            if (page == ChannelGetSbOnMicFragment.getSbIndex(fragment)) {
                return;
            }
            fragment.sbIndex = page;
            fragment.selectedMicIndex = -1;
            View root = fragment.getView();
            TextView first = (TextView) root.findViewById(R.id.tv_sb_no_1);
            first.setAlpha(page == 0 ? 1f : 0.5f);
            fragment.subtitleView.setAlpha(page == 1 ? 1f : 0.5f);
            fragment.adapter.notifyDataSetChanged();
        } else if (id == R.id.outside || v == fragment.getView()) {
            fragment.dismiss();
        }
    }
}
