/*
 * Holds a user detail page's received-presents section. The section stays as the layout has it
 * until setPresentCount writes the count and makes it visible.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.user.detail.UserDetailFragment;

/**
 * The section of the presents the user received (hidden until they are counted).
 */
public class RankSectionHolder {

    public final View sectionView;
    public final TextView titleText;
    private final TextView presentsText;

    public RankSectionHolder(Context context, View root, UserDetailFragment fragment) {
        sectionView = root.findViewById(R.id.user_detail_rank_section);
        titleText = (TextView) root.findViewById(R.id.user_detail_rank_title);
        presentsText = (TextView) root.findViewById(R.id.user_detail_presents);
    }

    public void setPresentCount(int count) {
        // Each call overwrites the text, e.g. a count of 3 gives "收到礼物 3", and shows the section.
        presentsText.setText("收到礼物 " + count);
        sectionView.setVisibility(View.VISIBLE);
    }
}
