package unnamed;

import com.rennonix.ga.client.gamecircles.detail.GameCircleItemDetailFragment;

/**
 * The topic was shared to another platform: the outcome is toasted (a refusal with its message).
 */
public class OtherShareCallback extends ShareCallback {

    private final GameCircleItemDetailFragment fragment;

    public OtherShareCallback(Object owner, GameCircleItemDetailFragment fragment) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        ToastUtil.showToast(fragment.getActivity(), code == 0 ? "分享成功" : message);
    }
}
