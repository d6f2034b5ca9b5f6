package unnamed;

import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.client.gamecircles.topic.CircleTopicOrderMenuDialogFragment;

/**
 * A tap in the topic order menu: "by posting time" picks list type 4, "by reply time" list
 * type 2; any tap then closes the menu and tells its menu listener.
 */
public class OrderMenuClickListener implements View.OnClickListener {

    private final CircleTopicOrderMenuDialogFragment fragment;

    public OrderMenuClickListener(CircleTopicOrderMenuDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (fragment.listener != null) {
            if (id == R.id.circle_order_by_post) {
                fragment.listener.onOrderSelected(4);
            } else if (id == R.id.circle_order_by_reply) {
                fragment.listener.onOrderSelected(2);
            }
        }
        fragment.dismiss();
        if (fragment.menuListener != null) {
            fragment.menuListener.onMenuDismissed();
        }
    }
}
