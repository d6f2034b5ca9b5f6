package unnamed;

import android.view.View;
import android.widget.ImageView;

/**
 * The activity entry's icon loaded or failed: a failed icon is hidden, leaving the text alone.
 */
public class ActivityEntryIconListener implements GameIconLoader.ImageLoadListener {

    private final HeaderPart headerPart;
    private final ImageView iconView;

    public ActivityEntryIconListener(HeaderPart headerPart, ImageView iconView) {
        this.headerPart = headerPart;
        this.iconView = iconView;
    }

    @Override
    public void onImageLoaded(boolean success) {
        iconView.setVisibility(success || headerPart.activityEntry == null ? View.VISIBLE : View.GONE);
    }
}
