/*
 * Builds a circle's page head in code and binds a CircleInfo to it; refresh either rebinds the
 * cached info or asks the data listener for it. The action button's label follows a stored
 * download status, which rebinding keeps unless the game service reports the game as downloading.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennonix.ga.model.gamecircle.CircleInfo;

/**
 * The head of a circle's page: icon, name, followers and topics, and the action button that
 * downloads the circle's game (its text follows the download). Without cached details it asks
 * its data listener for them.
 */
public class CircleHeaderView {

    /** Asked for the circle's details when the header has none. */
    public interface DataListener {
        void onRequestCircleInfo();
    }

    public final View rootView;
    public final TextView actionButton;
    public DataListener dataListener;
    public CircleInfo circleInfo;
    private final Activity activity;
    private final ImageView iconView;
    private final TextView nameView;
    private final TextView countView;
    /**
     * Starts as the normal status and is kept across rebinds, so a finished or failed download
     * keeps its label.
     */
    private int downloadStatus = ButtonStatus.NORMAL.value;

    public CircleHeaderView(Activity activity, CircleInfo circleInfo) {
        this.activity = activity;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // Padding and the 96 by 96 icon size are in pixels and are not scaled for screen density.
        root.setPadding(24, 24, 24, 24);
        iconView = new ImageView(activity);
        nameView = new TextView(activity);
        nameView.setTextSize(18);
        countView = new TextView(activity);
        actionButton = new TextView(activity);
        actionButton.setPadding(0, 16, 0, 16);
        root.addView(iconView, new LinearLayout.LayoutParams(96, 96));
        root.addView(nameView);
        root.addView(countView);
        root.addView(actionButton);
        rootView = root;
        bindCircleInfo(circleInfo);
    }

    public void setCircleInfo(CircleInfo info) {
        bindCircleInfo(info);
    }

    public void bindCircleInfo(CircleInfo info) {
        circleInfo = info;
        // Without info the texts are cleared and the button is hidden; the icon keeps whatever it
        // last showed.
        if (info == null) {
            nameView.setText("");
            countView.setText("");
            actionButton.setVisibility(View.GONE);
            return;
        }
        nameView.setText(info.name);
        // Followers come first, then topics; for example, 12 followers and 5 topics read "12人关注
        // 5个帖子".
        countView.setText(info.getFollowerNum() + "人关注  " + info.topicCount + "个帖子");
        ServiceLocator.getImageLoader().loadGameIcon(activity, info.iconUrl, iconView);
        // The button only shows for a circle with a game id above zero.
        actionButton.setVisibility(info.gameId > 0 ? View.VISIBLE : View.GONE);
        // An ongoing download wins over the stored status; otherwise the stored one is shown
        // again.
        setDownloadStatus(ServiceLocator.getGameService().isGameDownloading(info.gameId)
                ? ButtonStatus.LOADING.value : downloadStatus);
    }

    /** Shows the cached details again, or asks for them when there are none. */
    public void refresh() {
        if (circleInfo != null) {
            bindCircleInfo(circleInfo);
        } else if (dataListener != null) {
            dataListener.onRequestCircleInfo();
        }
    }

    /**
     * Any status other than loading, loaded or failed, including normal, shows the download-game
     * label.
     */
    public void setDownloadStatus(int status) {
        downloadStatus = status;
        if (status == ButtonStatus.LOADING.value) {
            actionButton.setText("下载中");
        } else if (status == ButtonStatus.LOADED.value) {
            actionButton.setText("打开游戏");
        } else if (status == ButtonStatus.FAIL.value) {
            actionButton.setText("继续下载");
        } else {
            actionButton.setText("下载游戏");
        }
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }
}
