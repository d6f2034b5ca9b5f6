/*
 * Answers the start request of a topic's game download. Success (code 0) leaves everything as it
 * is; any other code resets the download button and toasts the server's message.
 */
package unnamed;

import android.view.View;

import com.rennonix.ga.R;
import com.rennonix.ga.client.gamecircles.detail.GameCircleItemDetailFragment;
import com.rennonix.ga.client.widget.summer.ProgressButton;

/**
 * The topic's game download started; a refusal puts the button back (to "continue" for an
 * interrupted one) and is toasted.
 */
public class DownloadGameCallback extends ShareCallback {

    private final GameCircleItemDetailFragment fragment;
    /**
     * True when the download had begun before, so a refusal shows the FAIL state rather than
     * NORMAL.
     */
    private final boolean started;

    public DownloadGameCallback(Object owner, GameCircleItemDetailFragment fragment, boolean started) {
        super(owner);
        this.fragment = fragment;
        this.started = started;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        if (code == 0) {
            return;
        }
        // The view is null once the fragment's layout is gone; the button is then skipped, but the
        // toast still shows.
        View view = fragment.getView();
        if (view != null) {
            ((ProgressButton) view.findViewById(R.id.game_download_click_view))
                    .setStatus(started ? ButtonStatus.FAIL.value : ButtonStatus.NORMAL.value);
        }
        ToastUtil.showToast(fragment.getActivity(), message);
    }
}
