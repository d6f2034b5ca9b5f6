package unnamed;

import com.rennonix.ga.client.gamecircles.detail.GameCircleDetailFragment;

/**
 * A circle's game download started: a failure resets the header's button (to "continue" for an
 * update) and is toasted.
 */
public class DownloadCallback extends ShareCallback {

    private GameCircleDetailFragment circleFragment;
    private boolean isUpdate;

    public DownloadCallback(Object owner, GameCircleDetailFragment fragment, boolean isUpdate) {
        super(owner);
        this.circleFragment = fragment;
        this.isUpdate = isUpdate;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        if (code != 0) {
            circleFragment.header.setDownloadStatus(isUpdate ? ButtonStatus.FAIL.value : ButtonStatus.NORMAL.value);
            ToastUtil.showToast(circleFragment.getActivity(), message);
        }
    }
}
