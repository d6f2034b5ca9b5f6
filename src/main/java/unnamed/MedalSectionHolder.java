package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennonix.ga.R;

/**
 * The medals section of a user's page: its title, the medal icons and the entry to all medals.
 */
public class MedalSectionHolder {

    public final Context context;
    public final View sectionView;
    public final TextView titleText;
    public final LinearLayout medalContainer;
    public final View entryView;

    public MedalSectionHolder(Context context, View root) {
        this.context = context;
        sectionView = root.findViewById(R.id.user_detail_medal_section);
        titleText = (TextView) root.findViewById(R.id.user_detail_medal_title);
        medalContainer = (LinearLayout) root.findViewById(R.id.user_detail_medals);
        entryView = root.findViewById(R.id.user_detail_medal_entry);
    }
}
