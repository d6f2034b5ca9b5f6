package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.rennonix.ga.R;
import com.rennonix.ga.client.user.detail.UserDetailFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The header of a user's page: the banner (the user's album photos in turn, else a default
 * picture) over the user's large avatar, and the bar at the bottom whose action goes to the
 * action listener.
 */
public class HeaderPresenter {

    private final Context context;
    private final View root;
    private final ImageView banner;
    private final ImageView avatar;
    private final List<String> urls = new ArrayList<>();
    private int index = -1;

    public HeaderPresenter(Context context, View root, String account) {
        this.context = context;
        this.root = root;
        banner = (ImageView) root.findViewById(R.id.user_detail_banner);
        avatar = (ImageView) root.findViewById(R.id.user_detail_avatar);
        int[] defaults = UserDetailFragment.getBannerResIds();
        banner.setImageResource(defaults[Math.abs(account == null ? 0 : account.hashCode()) % defaults.length]);
    }

    public void setActionListener(View.OnClickListener listener) {
        root.findViewById(R.id.user_detail_add_contact_bar).setOnClickListener(listener);
    }

    public void setPageListener(View.OnClickListener listener) {
        banner.setOnClickListener(listener);
    }

    /** The album photos the banner shows in turn, from the first. */
    public void setBanners(List<String> photos) {
        urls.clear();
        urls.addAll(photos);
        index = -1;
        showNextBanner();
    }

    /** The banner's current photo (null before any). */
    public String getCurrentBanner() {
        return index < 0 ? null : urls.get(index);
    }

    public void showNextBanner() {
        if (urls.isEmpty()) {
            return;
        }
        index = (index + 1) % urls.size();
        ServiceLocator.getImageManager().loadImage(context, urls.get(index), banner);
    }

    public void setLargeIcon(String url) {
        ServiceLocator.getImageManager().loadImage(context, url, avatar);
    }
}
