package unnamed;

import com.rennonix.ga.client.gamecircles.detail.GameCircleItemDetailFragment;

/**
 * The topic was shared to QQ: the outcome is toasted (a refusal with its message).
 */
public class QqShareCallback extends ShareCallback {

    private final GameCircleItemDetailFragment fragment;

    public QqShareCallback(Object owner, GameCircleItemDetailFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        ToastUtil.showToast(fragment.getActivity(), code == 0 ? "分享成功" : message);
    }
}
