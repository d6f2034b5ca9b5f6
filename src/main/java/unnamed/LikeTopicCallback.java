package unnamed;

import android.view.View;
import android.widget.CheckBox;

import com.rennonix.ga.R;
import com.rennonix.ga.client.gamecircles.detail.GameCircleItemDetailFragment;
import com.rennonix.ga.model.gamecircle.CircleTopicInfo;

/**
 * A like (or unlike) came back: the like box may be tapped again; the topic with its new count
 * shows; a refusal puts the box back and is toasted.
 */
public class LikeTopicCallback extends ShareCallback {

    private final GameCircleItemDetailFragment fragment;
    private final boolean like;

    public LikeTopicCallback(Object owner, GameCircleItemDetailFragment fragment, boolean like) {
        super(owner);
        this.fragment = fragment;
        this.like = like;
    }

    @Override
    public void onResult(int code, String message, Object... data) {
        View view = fragment.getView();
        CheckBox box = view == null ? null : (CheckBox) view.findViewById(R.id.like);
        if (box != null) {
            box.setEnabled(true);
        }
        if (code != 0) {
            if (box != null) {
                box.setChecked(!like);
            }
            ToastUtil.showToast(fragment.getActivity(), message);
            return;
        }
        new TopicLikeListener(fragment).onLikeChanged((CircleTopicInfo) data[0]);
    }
}
