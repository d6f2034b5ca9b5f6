package unnamed;

import android.view.View;

/**
 * The circle header's action button: its callback acts on the header's circle.
 */
public class HeaderClickListener implements View.OnClickListener {

    private final CircleHeaderView header;
    private final HeaderActionCallback callback;

    public HeaderClickListener(CircleHeaderView header, HeaderActionCallback callback) {
        this.header = header;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (header.circleInfo != null) {
            callback.onAction(header.circleInfo, header.getDownloadStatus());
        }
    }
}
